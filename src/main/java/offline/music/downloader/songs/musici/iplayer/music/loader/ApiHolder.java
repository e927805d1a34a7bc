package offline.music.downloader.songs.musici.iplayer.music.loader;

import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;

/**
 * Eagerly created singleton holding the one MusicApi instance. That instance is built over the
 * cover-path cache directory when the class is first used.
 */
public class ApiHolder {

    private static final ApiHolder INSTANCE = new ApiHolder();

    public static ApiHolder getInstance() {
        return INSTANCE;
    }

    private MusicApi api;

    private ApiHolder() {
        c.a.a.l.a_2 apiAdapterFactory = new c.a.a.l.a_2();
        api = apiAdapterFactory
                .a(CoverPathResolver.getCacheDir(AppUtils.getAppContext()), new c.b.a.a_2())
                .a(MusicApi.class);
    }

    public MusicApi getApi() {
        return api;
    }
}
