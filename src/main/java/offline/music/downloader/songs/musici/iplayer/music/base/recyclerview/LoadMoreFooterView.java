/*
 * Gives the adapter's load-more footer a layout and the ids of its three state views; the adapter
 * library shows one of them for each load-more state.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * The app's load-more footer row: a progress while loading, a retry text on failure, an end text.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must exist in this layout.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        // Shown while more items are being loaded.
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        // Shown when a load fails.
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        // Shown when there is nothing more to load.
        return R.id.load_more_load_end_view;
    }
}
