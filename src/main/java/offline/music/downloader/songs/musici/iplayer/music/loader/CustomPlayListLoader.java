/*
 * Loads a single page of songs built from the user's checked custom classes: videos come from a
 * CustomVideoSource, their keys are joined and resolved into Music through the inherited
 * fetchVideos, all on an IO thread with results delivered on the Android main thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomVideoData;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;

public class CustomPlayListLoader extends AbstractYouTubeLoader {
    private CustomVideoSource customVideoSource;
    /**
     * Static, so setting it affects the next caching check of any instance; that one call consumes
     * it.
     */
    public static boolean skipFirstLoad;

    public CustomPlayListLoader(IOnlinePlayList onlinePlayList) {
        super(onlinePlayList);
    }

    @Override
    protected boolean isCachingEnabled() {
        if (skipFirstLoad) {
            skipFirstLoad = false;
            return true;
        } else {
            return super.isCachingEnabled();
        }
    }

    @Override
    protected Observable<List<Music>> getRemoteSource() {
        return getCustomVideoSource().getCustomVideos().map(new Func1<List<CustomVideoData>, List<Music>>() {
            @Override
            public List<Music> call(List<CustomVideoData> customVideoData) {
                return fetchVideos(MusicHelper.joinVideoKeys(customVideoData));
            }
        }).map(new Func1<List<Music>, List<Music>>() {
            // This stage returns its input as is, so the output equals the fetched list.
            @Override
            public List<Music> call(List<Music> musics) {
                return musics;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private CustomVideoSource getCustomVideoSource() {
        // Created lazily on first use and kept for later loads by this instance.
        return customVideoSource != null ? customVideoSource : (customVideoSource = new CustomVideoRepository());
    }

    @Override
    protected boolean hasNextPage() {
        return false;
    }


}
