/*
 * Eagerly builds one RxCache proxy of MusicApi, persisting cached results as Gson files under the
 * cover cache directory, and shares it through a single static instance.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import io.rx_cache.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;

public class ApiHolder {

    private static final ApiHolder INSTANCE = new ApiHolder();

    public static ApiHolder getInstance() {
        return INSTANCE;
    }

    private MusicApi api;

    /**
     * Runs when the class is first initialized, so the cache directory is resolved from the app
     * context at that moment, once for the process.
     */
    private ApiHolder() {
        RxCache.Builder apiAdapterFactory = new RxCache.Builder();
        api = apiAdapterFactory
                .persistence(CoverPathResolver.getCacheDirectory(AppUtils.getAppContext()), new GsonSpeaker())
                .using(MusicApi.class);
    }

    public MusicApi getApi() {
        return api;
    }
}
