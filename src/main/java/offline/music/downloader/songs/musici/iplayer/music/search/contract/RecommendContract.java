/*
 * Manages search history through a view that saves and removes keywords, clears history and
 * returns the history as MultiItemEntity rows. Those rows are the kind SearchRecordAdapter
 * displays. The presenter adds nothing beyond ValueCallback on that view.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;

public interface RecommendContract {
    interface View2 extends Lifecycle {
        void saveKeyword(String value);

        void removeKeyword(String value);

        List<MultiItemEntity> getHistoryItems();

        void clearHistory();
    }

    interface Presenter extends ValueCallback<View2> {
    }
}
