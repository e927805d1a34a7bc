package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;

/**
 * Top songs list and its presenter, which clears all earlier results.
 */
public interface SearchTopSongsContract {
    interface View extends ValueCallback<Presenter> {
    }

    interface Presenter extends Lifecycle {
        void clearAll();
    }
}
