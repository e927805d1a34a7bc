/*
 * Lazily builds and caches two Retrofit implementations of SoundCloudApi, one for the v1 host and
 * one for the v2 host. Each gets its own OkHttp client from createClient. Both getters are
 * synchronized on the class, so concurrent first calls build each instance only once.
 */
package offline.music.downloader.songs.musici.iplayer.music.soundcloud;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class SoundCloudClientFactory {

    private static SoundCloudApi api;
    private static SoundCloudApi apiV2;

    public synchronized static SoundCloudApi getApi() {
        if (api == null) {
            // The host can be overridden with the soundcloud.api.url system property. A slash is
            // appended because Retrofit requires base URLs to end in one, so an override that
            // already ends in a slash produces a double slash.
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("soundcloud.api.url", "https://api.soundcloud.com") + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(createClient())
                    .build()
                    .create(SoundCloudApi.class);
        }

        return api;
    }

    /**
     * Same construction as getApi, but against the v2 host, overridable with soundcloud.api2.url.
     */
    public synchronized static SoundCloudApi getApiV2() {
        if (apiV2 == null) {
            apiV2 = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("soundcloud.api2.url", "https://api-v2.soundcloud.com") + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(createClient())
                    .build()
                    .create(SoundCloudApi.class);
        }

        return apiV2;
    }

    /**
     * Connect and read timeouts are both 600 seconds. BASIC logging records only request and
     * response lines, not headers or bodies.
     */
    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return builder
                .readTimeout(10 * 60, TimeUnit.SECONDS)
                .connectTimeout(10 * 60, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
    }

}
