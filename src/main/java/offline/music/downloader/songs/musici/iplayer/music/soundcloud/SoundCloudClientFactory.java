package offline.music.downloader.songs.musici.iplayer.music.soundcloud;

import e.x;

import h.a.a.i_2;
import h.n;

import java.util.concurrent.TimeUnit;

/**
 * Builds one SoundCloudApi per host, created lazily. Both getters are synchronized on the class,
 * so concurrent first calls still create a single instance each.
 */
public class SoundCloudClientFactory {

    private static SoundCloudApi api;
    private static SoundCloudApi apiV2;

    public synchronized static SoundCloudApi getApi() {
        if (api == null) {
            api = new n.a_2()
                    .a(h.b.a.a_2.a())
                    .a("http://api.soundcloud.com")
                    .a(i_2.a())
                    .a(createClient())
                    .a()
                    .a(SoundCloudApi.class);
        }

        return api;
    }

    public synchronized static SoundCloudApi getApiV2() {
        if (apiV2 == null) {
            apiV2 = new n.a_2()
                    .a(h.b.a.a_2.a())
                    .a("https://api-v2.soundcloud.com")
                    .a(i_2.a())
                    .a(createClient())
                    .a()
                    .a(SoundCloudApi.class);
        }

        return apiV2;
    }

    /**
     * Each getter gets its own client. Both durations are 10 * 60 = 600 seconds, i.e. ten minutes.
     */
    private static x createClient() {
        x.a_2 builder = new x.a_2();

        return builder
                .b(10 * 60, TimeUnit.SECONDS)
                .a(10 * 60, TimeUnit.SECONDS)
                .a(new e.b.a_2()
                        .a(e.b.a_2.a_3.BASIC))
                .a();
    }

}
