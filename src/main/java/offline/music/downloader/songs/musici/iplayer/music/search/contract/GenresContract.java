/*
 * Pairs a genre view with its presenter. The view turns a list of online first-level types plus a
 * genres type into SearchConfig filter items. The presenter adds nothing beyond ValueCallback
 * typed on that view.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.search.model.SearchConfig;

public interface GenresContract {
    interface View2 extends Lifecycle {
        List<SearchConfig> buildFilterItems(List<OnlineFirstType> onlineType, GenresFirstType genresType);
    }

    /**
     * Receives its View2 through setPresenter.
     */
    interface Presenter extends ValueCallback<View2> {
    }
}
