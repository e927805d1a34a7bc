/*
 * Lists the second-level genres of one GenresFirstType, passed in the arguments, in a vertical
 * list. Tapping an entry opens the expanded grid of that genre's playlists. The first items come
 * straight from the parcelled object's own list, so nothing is fetched on open. Further pages are
 * fetched through a GenresFirstTypePager only when the adapter's load-more callback fires. Each
 * response appends items, updates the footer, and then refreshes the loading and empty views.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ToolbarListBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.GenresFirstTypePager;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.GenresSecondListAdapter;
import com.android.business.subscriber.SimpleSubscriber;

public class GenresSecondListFragment extends BaseFragment<ToolbarListBinding> implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private GenresFirstType genresFirstType;
    private GenresFirstTypePager pager;
    private GenresSecondListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_sencond_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
        Bundle args = getArguments();
        // Without arguments, the page pops itself and leaves genresFirstType and pager unset.
        if (args == null) {
            pop();
            return;
        }
        genresFirstType = args.getParcelable("DATA");
        pager = new GenresFirstTypePager(genresFirstType);
    }

    @Override
    protected void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(R.string.genres_title);

        listAdapter = new GenresSecondListAdapter();
        listAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getAppContext());
        binding.recyclerView.setLayoutManager(manager);
        listAdapter.bindToRecyclerView(binding.recyclerView);
        listAdapter.disableLoadMoreIfNotFullPage();
        listAdapter.setLoadMoreView(new LoadMoreFooterView());
        listAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        // The initial items are the list carried by the parcelled GenresFirstType. replaceData
        // swaps them in without a network call or spinner.
        listAdapter.replaceData(genresFirstType.getGenresFirstList());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes straight into the adapter's data, which holds the initial list followed
        // by any loaded pages.
        GenresFirst genresFirst = listAdapter.getData().get(position);
        Navigator.openGenresSecondExpandList(getActivity(), genresFirst);
    }

    @Override
    public void onLoadMoreRequested() {
        // Later pages are always appended, never cleared.
        loadData(false);
    }

    @SuppressLint("CheckResult")
    private void loadData(boolean clear) {
        if (!pager.hasMore()) {
            // When the pager reports no more, the footer closes. With five or fewer items,
            // loadMoreEnd(true) hides it altogether; otherwise the end footer stays visible.
            listAdapter.loadMoreEnd(listAdapter.getItemCount() <= 5);
            return;
        }
        if (clear) {
            listAdapter.getData().clear();
            binding.commonLoading.loadingView.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
            binding.ivEmpty.setVisibility(View.GONE);
        }
        pager.loadGenresFirstType().
                subscribe(new SimpleSubscriber<ArrayList<GenresFirst>>() {
                    @Override
                    public void onNext(ArrayList<GenresFirst> genresFirsts) {
                        super.onNext(genresFirsts);
                        // A null or empty page ends loading instead of counting as a failure.
                        if (genresFirsts != null && genresFirsts.size() > 0) {
                            listAdapter.addData(genresFirsts);
                            // Only a footer-triggered load needs loadMoreComplete to reset the
                            // footer.
                            if (listAdapter.isLoading()) {
                                listAdapter.loadMoreComplete();
                            }
                        } else {
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (listAdapter.isLoading()) {
                            listAdapter.loadMoreFail();
                        }
                        listAdapter.notifyDataSetChanged();
                        // RxJava skips onCompleted after onError, so it is invoked directly to
                        // hide the spinner and refresh the empty state.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // A late response after the fragment is removed leaves the views
                        // untouched.
                        if (!isAdded()) {
                            return;
                        }
                        binding.commonLoading.loadingView.setVisibility(View.GONE);
                        // The empty view appears only when no items are shown, counting the
                        // initial ones.
                        showEmptyState(listAdapter.getData().isEmpty());
                    }
                });
    }

    protected void showEmptyState(boolean visible) {
        if (visible) {
            // Type 0 from NetworkUtils picks the no-network image; any other type picks the
            // no-songs image.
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
