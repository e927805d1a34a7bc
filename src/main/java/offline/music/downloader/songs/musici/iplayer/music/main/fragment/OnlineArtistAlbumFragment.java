/*
 * Shows one online artist's albums as a list that loads more rows as the user scrolls. onCreate
 * reads the artist from the arguments and builds an ArtistAlbumPresenter around it. initViews then
 * sets up the adapter and asks the presenter for the first batch, and the adapter's load-more
 * trigger asks again. The presenter answers through showAlbums, showLoadError and hideLoading,
 * which append rows, settle the load-more footer and switch the loading and empty views. Tapping a
 * row opens it as a play list, and tapping its menu icon hands it to presenter.addToPlayList, with
 * a confirmation dialog first when DaoManager already contains it.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.DividerDecoration;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistAlbum;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ListWithEmptyBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineArtistAlbumAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistAlbumContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistAlbumPresenter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

import org.greenrobot.eventbus.Subscribe;

public class OnlineArtistAlbumFragment extends BaseFragment<ListWithEmptyBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ArtistAlbumContract.View2 {
    private OnlineArtist artist;
    private ArtistAlbumPresenter presenter;
    private OnlineArtistAlbumAdapter adapter;

    /**
     * Stores the artist under the "DATA" key, which onCreate reads back; Android keeps fragment
     * arguments when the fragment is recreated.
     */
    public static OnlineArtistAlbumFragment newInstance(OnlineArtist artist) {
        OnlineArtistAlbumFragment fragment = new OnlineArtistAlbumFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist_album;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            artist = args.getParcelable("DATA");
        }
        // If no arguments were set, artist stays null and the presenter gets null. The presenter
        // is built here so it exists before initViews calls loadAlbums.
        presenter = new ArtistAlbumPresenter(getAppContext(), this, artist);
    }

    @Override
    protected void initViews() {
        // The adapter must exist before loadAlbums runs, because every presenter callback uses it.
        initRecyclerView();

        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        presenter.loadAlbums();
    }

    @Override
    public void setPresenter(ArtistAlbumContract.Presenter presenter) {
    }

    @Override
    public void showAlbums(List<OnlineArtistAlbum> albums) {
        // A null or empty batch counts as the end of the data, and loadMoreEnd stops further
        // requests. A non-empty batch is appended, and if it answered a load-more request the
        // footer is reset so the next trigger can fire.
        if (albums != null && albums.size() > 0) {
            adapter.addData(albums);

            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadError() {
        // Only a pending load-more is marked as failed. An error on the first load leaves the list
        // untouched, and hideLoading then decides whether the empty view shows.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty view shows when the adapter holds no items, for example after an empty or
        // failed first load.
        setEmptyVisible(adapter.getItemCount() <= 0);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // This is the same call as the first load and passes no page argument, so any paging state
        // lives in the presenter.
        presenter.loadAlbums();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions that have no data item.
        if (adapter.getItem(position) == null) {
            return;
        }
        Navigator.openPlayList(getActivity(), (IOnlinePlayList) adapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_menu:
                Object item = adapter.getItem(position);
                if (presenter != null) {
                    IOnlinePlayList playList = (IOnlinePlayList) item;
                    // A play list that is already stored needs confirmation first. The positive
                    // button calls the same addToPlayList as the unstored branch.
                    if (DaoManager.getInstance().containsOnlinePlayList(playList)) {
                        // If the activity is no longer alive, no dialog is built and nothing is
                        // passed to the presenter.
                        if (!DialogManager.isContextAlive(getActivity())) {
                            break;
                        }
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.play_list_cancel_favorite_tips_title)
                                .setMessage(R.string.play_list_cancel_favorite_tips_des)
                                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.addToPlayList(playList);
                                    }
                                }).show();
                    } else {
                        presenter.addToPlayList(playList);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(DbChangedSubscriber subscriber) {
        // Every other DbChangedSubscriber event name is ignored. notifyDataSetChanged rebinds all
        // visible rows.
        if (TextUtils.equals(subscriber.getEventName(), "PLAY_LIST_FAVORITE_EVENT")) {
            // 自定义列表收藏事件，更新列表的favorite图标状态
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        adapter = new OnlineArtistAlbumAdapter(R.layout.holder_online_artist_album);
        adapter.bindToRecyclerView(binding.recyclerView);
        // Load-more is wired with this fragment as listener and the recycler view as its host, so
        // onLoadMoreRequested fires when the footer is reached.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Load-more is switched on last, after the adapter has been attached to the recycler view.
        adapter.setEnableLoadMore(true);
    }

    private void setEmptyVisible(boolean visible) {
        binding.emptyView.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
