/*
 * Splits song search into a view that reports results and a presenter that drives the list. The
 * presenter declares refresh and loadMore, methods to show or append song pages, flags for
 * refreshing, empty and more pages, and release.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public interface MusicSearchContract {
    interface View2 extends Lifecycle {
        void showResult(boolean success, String action);
    }

    interface Presenter extends ValueCallback<View2> {

        void showMusics(List<Music> data);

        void setRefreshing(boolean refreshing);

        void loadMore();

        void appendMusics(List<Music> more);

        void setEmpty(boolean empty);

        void refresh();

        void setHasMore(boolean hasMore);

        void release();
    }
}
