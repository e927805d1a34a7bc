/*
 * Declares the contract between the top-songs search view and its presenter, whose only action
 * clears earlier results; the view is handed the presenter through ValueCallback.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;

/**
 * The presenter only clears all earlier results. The view receives it through setPresenter.
 */
public interface SearchTopSongsContract {
    interface Presenter extends Lifecycle {
        void clearAll();
    }

    interface View extends ValueCallback<Presenter> {
    }
}
