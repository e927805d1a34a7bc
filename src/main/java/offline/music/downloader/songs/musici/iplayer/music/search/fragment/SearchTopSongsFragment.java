/*
 * Shows the top search songs in a list with a hidden header row, and lets the user play, like,
 * favorite or open a menu for each song. Tapping a playable song loads the whole list into the
 * play service; tapping any other song opens the web music list. The like button stores the tapped
 * song in selectedMusic and goes through SearchTopSongsPermissions, which calls back into
 * bindPlayService, requestStoragePermission or showPermissionDenied. The list is redrawn on
 * MusicEvent, on page show and on each PlayerStateObservable notification. The observer is added
 * in initViews and removed in onDestroy.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SingleRecyclerBinding;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListSelectFragment;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SearchTopSongsAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.SearchTopSongsContract;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchDefaults;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTopSongsFragment extends BasePlayerFragment<SingleRecyclerBinding> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Observer, SearchTopSongsContract.View {

    private SearchTopSongsAdapter adapter;
    /**
     * List given to the adapter at construction, and passed to the play service by onItemClick
     * together with the tapped index.
     */
    private List<Music> songs = new ArrayList<Music>();
    private SearchTopSongsContract.Presenter presenter;
    private View headerView;
    private TextView headerTitle;
    /**
     * Song whose like is waiting on the storage permission. likeWithPermission sets it and
     * bindPlayService reads it.
     */
    private Music selectedMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_top_songs;
    }

    @Override
    protected void initViews() {
        // presenter is dereferenced here, so setPresenter must have been called before the views
        // are built.
        presenter.clearAll();
        adapter = new SearchTopSongsAdapter(R.layout.search_top_songs_item, songs);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recycler.setAdapter(adapter);

        // The header is inflated without a parent and kept hidden. It still counts toward the
        // adapter's header layout count, which is used when a single row is refreshed.
        headerView = View.inflate(getActivity(), R.layout.search_top_song_header, null);
        headerTitle = (TextView) headerView.findViewById(R.id.search_top_songs_header_title);
        adapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Registered on the shared singleton; the matching removal in onDestroy stops the
        // observable from holding this fragment once it is destroyed.
        PlayerStateObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PlayerStateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void setPresenter(SearchTopSongsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onItemChildClick( BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is an index into the data list and does not count the header.
        Music music = (Music) adapter.getItem(i);
        switch (view.getId()) {
            case R.id.iv_like:
                likeWithPermission(music);
                break;
            case R.id.iv_favorite:
                // Toggles the DAO entry first, then flips the favorite state through MusicHelper.
                if (DaoManager.getInstance().containsMusic(music)) {
                    DaoManager.getInstance().removeMusic(music);
                } else {
                    DaoManager.getInstance().addMusic(music);
                }
                MusicHelper.toggleFavorite(music);
                // adapter positions include the header rows
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            case R.id.iv_menu:
                showPopupMenu(view, music);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Guards against taps at indexes past the data; for example, on a three-song list a tap at
        // i = 3 returns here.
        if (adapter.getData().size() <= i) {
            return;
        }
        if (MusicHelper.canPlayMusic((Music) adapter.getData().get(i))) {
            // For a playable song, the whole list becomes the play queue starting at index i, and
            // a RefreshEvent is posted.
            playService.setPlayListAt(songs, i);
            EventBus.getDefault().post(new RefreshEvent());
        } else {
            // For a song that cannot be played, opens the web list with the tapped index and all
            // adapter data.
            Navigator.openWebMusicList(getActivity(), i, adapter.getData());
        }
    }

    @Subscribe
    public void onEvent(MusicEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void likeWithPermission(Music music) {
        selectedMusic = music;
        SearchTopSongsPermissions.requestPermission(this);
    }

    /**
     * Requests a download of the pending song through LikeDownloadEngine. Does nothing when no
     * like tap has set selectedMusic.
     */
    public void bindPlayService() {
        if (selectedMusic == null) {
            return;
        }
        LikeDownloadEngine.getInstance().requestDownload(getActivity(), selectedMusic);
    }

    public void requestStoragePermission() {
        // Shows the storage explanation dialog. Its Runnable restarts the permission request, so a
        // retry goes back through SearchTopSongsPermissions.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content, new Runnable() {
            @Override
            public void run() {
                SearchTopSongsPermissions.requestPermission(SearchTopSongsFragment.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result; SearchTopSongsPermissions acts only on request code 15.
        SearchTopSongsPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    public void showPermissionDenied() {
        // Calls the dialog helper without a retry Runnable.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content);
    }

    public void showPopupMenu(View view, final Music music) {
        PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        // Play next is offered only for songs that MusicHelper reports as playable;
        // add-to-playlist and share are always added.
        if (MusicHelper.canPlayMusic(music)) {
            menu.add(SongMenuAction.PLAY_NEXT.titleId).setIcon(SongMenuAction.PLAY_NEXT.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    playService.insertAfterCurrent(music);
                    return false;
                }
            });
        }

        MenuItem addPlaylistItem = menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId);
        addPlaylistItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                addToPlaylist(music);
                return false;
            }
        });

        MenuItem shareItem = menu.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Shares the app's share text, not anything about this song.
                ShareUtils.shareText(getActivity(), getString(R.string.app_share_content, "https://app.example/share"));
                return false;
            }
        });
        popupMenu.show();
    }

    public void addToPlaylist(Music music) {
        Navigator.showFragment(getActivity(), PlayListSelectFragment.class, PlayListSelectFragment.createArguments(music));
    }

    @Subscribe
    public void onEvent(SearchDefaults event) {
        // Any SearchDefaults event opens SearchFragment with no arguments.
        Navigator.showFragment(getActivity(), SearchFragment.class, null);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only PlayerStateObservable notifications redraw the list, and the adapter check covers
        // calls that arrive before initViews has created it.
        if (observable != null) {
            if (observable instanceof PlayerStateObservable) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
