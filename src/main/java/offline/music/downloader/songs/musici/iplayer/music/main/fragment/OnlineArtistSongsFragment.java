/*
 * Shows one online artist's songs in a paged list and lets the user play them or start a download.
 * The artist arrives as the parcelable "DATA" argument written by newInstance, and onCreate passes
 * it to an ArtistMusicPresenter. initViews builds the list, shows the loading spinner and asks for
 * the first page with presenter.loadMusic. The View2 callbacks showMusics, showLoadError and
 * hideLoading then update the adapter, and each load-more request calls loadMusic again. Playing a
 * row or the floating bar hands the position and the whole loaded list to presenter.onPageLoaded,
 * but only while the play service is bound.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.DividerDecoration;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FloatingPlayListBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.MusicEntity;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistMusicContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistMusicPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.LocalMusicAdapter;

public class OnlineArtistSongsFragment extends BasePlayerFragment<FloatingPlayListBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ArtistMusicContract.View2 {
    /**
     * Set in onCreate from the "DATA" argument; it stays null when the fragment has no arguments
     * and is still passed to the presenter.
     */
    private OnlineArtist artist;

    private ArtistMusicPresenter presenter;
    private LocalMusicAdapter adapter;
    private MusicEntity musicEntity;

    /**
     * Use this factory rather than the constructor so that onCreate finds the artist under the
     * "DATA" key.
     */
    public static OnlineArtistSongsFragment newInstance(OnlineArtist artist) {
        OnlineArtistSongsFragment fragment = new OnlineArtistSongsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", artist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            artist = args.getParcelable("DATA");
        }
        // The presenter must exist before initViews runs, because initViews calls
        // presenter.loadMusic straight away.
        presenter = new ArtistMusicPresenter(this, artist);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist_songs;
    }

    @Override
    public void setPresenter(ArtistMusicContract.Presenter presenter) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void initViews() {
        initListeners();
        initRecyclerView();

        // The spinner stays up and the empty view stays hidden until hideLoading decides by item
        // count which one to show.
        binding.commonLoading.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        presenter.loadMusic();
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The floating bar plays from the first row, and the download button goes through the
        // permission helper before anything is downloaded.
        switch (view.getId()) {
            case R.id.floating_bar:
                playMusicAt(0);
                break;
            case R.id.floating_download:
                OnlineArtistSongsPermissions.requestDownloadPermission(this);
                break;
        }
    }

    /**
     * A non-empty page is appended, and an in-progress load-more is marked complete; a null or
     * empty page calls loadMoreEnd so the footer stops asking. For example, a first page of 20
     * songs is appended with no load-more pending, and a later empty page ends paging.
     */
    @Override
    public void showMusics(List<Music> musicList) {
        if (musicList != null && musicList.size() > 0) {
            adapter.addData(musicList);
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * A failure is reported to the adapter only during load-more; when the first load fails, the
     * list stays empty and hideLoading shows the empty view.
     */
    @Override
    public void showLoadError() {
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // The empty layout is shown when the adapter reports no items, and the spinner is always
        // hidden.
        setEmptyVisible(adapter.getItemCount() <= 0);
        binding.commonLoading.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // This is the same call as the first load, and its page comes back through showMusics.
        presenter.loadMusic();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position with no item is ignored, so a stale tap does not reach the presenter.
        if (this.adapter.getItem(position) == null) {
            return;
        }
        playMusicAt(position);
    }

    public void checkMusicEntity() {
        if (musicEntity == null) {
            return;
        }
    }

    public void requestStoragePermission() {
        // The dialog's runnable repeats the download permission request through
        // OnlineArtistSongsPermissions.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content,
                new Runnable() {
                    @Override
                    public void run() {
                        OnlineArtistSongsPermissions.requestDownloadPermission(OnlineArtistSongsFragment.this);
                    }
                });
    }

    public void loadDownLoadResult() {
    }

    public void showStoragePermissionDenied() {
        // Unlike requestStoragePermission, this shows the storage dialog without a follow-up
        // action.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on to OnlineArtistSongsPermissions after the base class has handled
        // it.
        OnlineArtistSongsPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    private void initListeners() {
        binding.floatingBar.setOnClickListener(this);
        binding.floatingDownload.setOnClickListener(this);

        // The play-all button is visible only when AppPreferences.isDownloadShielded returns true.
        if (AppPreferences.isDownloadShielded()) {
            binding.playAll.setVisibility(View.VISIBLE);
        } else {
            binding.playAll.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // The adapter is bound to the RecyclerView before its load-more settings, and load-more is
        // switched on as the last step.
        adapter = new LocalMusicAdapter(R.layout.local_music_item);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
    }

    /**
     * Nothing happens when the play service is not bound or the position has no item. For example,
     * tapping the floating bar on an empty list finds getItem(0) null and returns.
     */
    private void playMusicAt(int position) {
        if (playService != null) {
            if (adapter.getItem(position) == null) {
                return;
            }
            presenter.onPageLoaded(position, adapter.getData());
        }
    }

    private void setEmptyVisible(boolean visible) {
        binding.emptyView.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
