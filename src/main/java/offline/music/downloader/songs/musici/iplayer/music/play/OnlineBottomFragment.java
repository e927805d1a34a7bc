/*
 * Lists the shared PlayQueue in a bottom sheet, with paging. On init the adapter is filled from
 * the queue's current list, and more pages are pulled through PlayQueue.loadMore whenever the
 * adapter asks. An item click passes a YouTube watch URL, built from the item's path, to the
 * registered callback and moves the queue position. Remove and clear change both the adapter and
 * PlayQueue, and after each change refreshList marks the current position and updates the count
 * header.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseBottomDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayingQueueBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayQueue;

public class OnlineBottomFragment extends BaseBottomDialog<PlayingQueueBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private PlayingBottomAdapter adapter;

    /**
     * Receives the watch URL of a clicked item; while none is set, item clicks do nothing.
     */
    public interface UrlCallback {
        void onUrlSelected(String url);
    }

    private UrlCallback urlCallback;

    public static OnlineBottomFragment newInstance() {
        return new OnlineBottomFragment();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_clear:
                // Empties the adapter, then resets PlayQueue by loading it from position 0 with a
                // null source.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                PlayQueue.getInstance().loadFrom(0, (PlayListSource) null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playing_bottom;
    }

    @Override
    public void initViews() {

        binding.ivClear.setOnClickListener(this);
        adapter = new PlayingBottomAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        // Load-more is turned off when the first page doesn't fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        List<Music> list = PlayQueue.getInstance().getMusics();
        // The list is filled and marked only when the queue already holds at least one item.
        if (list != null && list.size() > 0) {
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
            refreshList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Music music = (Music) this.adapter.getItem(position);
        if (music == null) {
            return;
        }
        // The adapter index is used as the queue index; this holds as long as both are changed
        // together, as in remove, clear and loadMore.
        if (urlCallback != null) {
            urlCallback.onUrlSelected("https://m.youtube.com/watch?v=" + music.getPath());
            PlayQueue.getInstance().setPosition(position);
            refreshList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_remove) {
            // The item is removed at the same index from both the adapter and the queue, so the
            // two stay aligned.
            this.adapter.remove(position);
            PlayQueue.getInstance().removeAt(position);
            refreshList();
        }
    }



    @Override
    public void onLoadMoreRequested() {

        // When the queue has no more pages, load-more is switched off and the end footer is shown.
        if (PlayQueue.getInstance().canLoadMore()) {
            loadMore();
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    private void loadMore() {

        PlayQueue.getInstance().loadMore(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onSuccess(List<Music> musicList) {
                super.onSuccess(musicList);
                // A null or empty page adds nothing and leaves the highlight as it is.
                if (musicList != null && musicList.size() > 0) {
                    adapter.addData(musicList);
                    adapter.notifyDataSetChanged();
                    refreshList();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The footer leaves its loading state only if it is still in it, whether or not
                // the page arrived.
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void refreshList() {
        // Marks the queue's current position in the list, then shows the number of items held in
        // the header.
        adapter.setPlaybackState(PlayQueue.getInstance().getPosition(), false);
        adapter.notifyDataSetChanged();
        binding.tvPlaying.setText(getString(R.string.play_list_count, adapter.getData().size()));
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }
}
