package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;

/**
 * The view only clears all history. The presenter uses the raw ValueCallback type.
 */
public interface HistoryContract {
    interface View2 extends Lifecycle {
        void clearAll();
    }

    interface Presenter extends ValueCallback {
    }
}
