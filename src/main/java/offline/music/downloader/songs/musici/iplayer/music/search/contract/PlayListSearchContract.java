/*
 * Splits playlist search into a view and a presenter. The view reports results and can receive a
 * single IOnlinePlayList through showPlayList. The presenter declares refresh and loadMore,
 * methods to show or append IPlayList pages, flags for refreshing, empty and more pages, and
 * release.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;

public interface PlayListSearchContract {
    interface View2 extends Lifecycle {
        void showResult(boolean success, String action);

        void showPlayList(IOnlinePlayList result);
    }

    interface Presenter extends ValueCallback<View2> {

        void showPlayLists(List<IPlayList> data);

        void setRefreshing(boolean refreshing);

        void loadMore();

        void appendPlayLists(List<IPlayList> more);

        void setEmpty(boolean empty);

        void refresh();

        void setHasMore(boolean hasMore);

        void release();
    }
}
