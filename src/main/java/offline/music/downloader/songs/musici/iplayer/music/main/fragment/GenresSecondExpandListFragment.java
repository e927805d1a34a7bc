/*
 * Shows the playlists of one genre, passed in the arguments as a GenresFirst, in a two-column grid
 * that grows page by page through a GenresFirstPager. initViews starts the first load with clear
 * set, and the adapter's load-more callback fetches later pages. Each response appends items and
 * drives the footer state, and completion swaps the spinner for the empty view when nothing is
 * shown. Tapping a card opens that playlist, while tapping its child view starts, pauses or
 * resumes playback through the play service. Play-state callbacks refresh the adapter's selection.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ToolbarListBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.GenresPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.GenresFirstPager;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.GenresSecondExpandListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import com.android.business.subscriber.SimpleSubscriber;

public class GenresSecondExpandListFragment extends BasePlayerFragment<ToolbarListBinding> implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private GenresFirst genresFirst;
    private GenresFirstPager pager;
    private GenresSecondExpandListAdapter expandAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_sencond_list;
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
        Bundle args = getArguments();
        // Without arguments, the page pops itself and leaves genresFirst and pager unset.
        if (args == null) {
            pop();
            return;
        }
        genresFirst = args.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
        pager = new GenresFirstPager(genresFirst);
    }

    @Override
    protected void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(genresFirst.getName());

        expandAdapter = new GenresSecondExpandListAdapter(null);
        expandAdapter.setOnItemClickListener(this);
        expandAdapter.setOnItemChildClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(manager);
        expandAdapter.bindToRecyclerView(binding.recyclerView);
        // This runs while the adapter is still empty, before the first page arrives.
        expandAdapter.disableLoadMoreIfNotFullPage();
        expandAdapter.setLoadMoreView(new LoadMoreFooterView());
        expandAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        // The first load clears the adapter and shows the spinner. Later pages come from
        // onLoadMoreRequested with clear false.
        loadData(true);
    }

    @Override
    public void onPlayStarted() {
        bindPlayService();
    }

    @Override
    public void onPlayPaused() {
        bindPlayService();
    }

    @Override
    public void onPlayListChanged() {
        if (expandAdapter != null) {
            expandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMusicChanged(Music music) {

    }

    @Override
    public void onPlayStopped() {
        super.onPlayStopped();
        bindPlayService();
    }

    @SuppressLint("CheckResult")
    private void loadData(boolean clear) {
        // Once the pager has nothing more, the footer is closed. With five or fewer items,
        // loadMoreEnd(true) hides the end footer entirely; a longer list keeps it visible.
        if (!pager.hasMore()) {
            expandAdapter.loadMoreEnd(expandAdapter.getItemCount() <= 5);
            return;
        }
        if (clear) {
            expandAdapter.getData().clear();
            binding.commonLoading.loadingView.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
            binding.ivEmpty.setVisibility(View.GONE);
        }
        pager.loadGenresFirst().
                subscribe(new SimpleSubscriber<ArrayList<GenresPlayList>>() {
                    @Override
                    public void onNext(ArrayList<GenresPlayList> coverPlayLists) {
                        super.onNext(coverPlayLists);
                        // A null or empty page is treated as the end of the list rather than as an
                        // error.
                        if (coverPlayLists != null && coverPlayLists.size() > 0) {
                            expandAdapter.addData(coverPlayLists);
                            // Only a footer-triggered load needs loadMoreComplete; the first page
                            // does not.
                            if (expandAdapter.isLoading()) {
                                expandAdapter.loadMoreComplete();
                            }
                        } else {
                            expandAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (expandAdapter.isLoading()) {
                            expandAdapter.loadMoreFail();
                        }
                        expandAdapter.notifyDataSetChanged();
                        // RxJava does not call onCompleted after onError, so it is called here by
                        // hand. That hides the spinner and decides the empty state.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The response can arrive after the fragment was removed; in that case the
                        // views are left alone.
                        if (!isAdded()) {
                            return;
                        }
                        binding.commonLoading.loadingView.setVisibility(View.GONE);
                        showEmptyState(expandAdapter.getData().isEmpty());
                    }
                });
    }

    /**
     * Each play-state callback routes here. The adapter is null if a callback comes before
     * initViews.
     */
    private void bindPlayService() {
        if (expandAdapter != null) {
            expandAdapter.refreshSelection();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IPlayList coverPlayList = expandAdapter.getData().get(position);
        Navigator.openPlayList(getActivity(), coverPlayList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService == null) {
            return;
        }
        GenresPlayList coverPlayList = expandAdapter.getData().get(position);
        // A selected child view always pauses. Otherwise, the tapped list is compared with the
        // stored playing list id.
        if (view.isSelected()) {
            pausePlayback();
        } else {
            String playingListId = AppPreferences.getPlayingListId();
            if (coverPlayList != null) {
                // TextUtils.equals tolerates null on either side, so a missing stored id simply
                // fails the match. For the same list, the float window's playing flag decides
                // between pause and resume. A different list is handed to the service through a
                // new GenresPlayListLoader.
                if (TextUtils.equals(playingListId, coverPlayList.getPlayingListId())) {
                    if (FloatWindowManager.getInstance().isPlaying()) {
                        pausePlayback();
                    } else {
                        playService.resume();
                    }
                } else {
                    playService.setPlayListWithSource(new GenresPlayListLoader(coverPlayList), null, 0);
                }
            }
        }
    }

    private void pausePlayback() {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    protected void showEmptyState(boolean visible) {
        if (visible) {
            // A network type of 0 shows the no-network image; any other type shows the no-songs
            // image.
            if (NetworkUtils.getNetworkType(getAppContext()) == 0) {
                binding.ivEmpty.setImageResource(R.drawable.ic_no_network);
            } else {
                binding.ivEmpty.setImageResource(R.drawable.ic_no_songs);
            }
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.ivEmpty.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.GONE);
        }
    }
}
