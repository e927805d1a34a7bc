/*
 * Shows the online home feed as one RecyclerView of mixed sections driven by OnlineMusicAdapter,
 * filled by HomePresenter through showHome or showError. Clicks from the nested section adapters
 * arrive in onItemClick and onItemChildClick. They turn into actions on playService: start a list,
 * pause or resume, add to favorites, open the song menu, or queue a like download behind a storage
 * permission request. Playback callbacks, PlayerStateObservable notifications and EventBus events
 * redraw the rows, and string events start or stop the presenter's timer. The presenter and the
 * observer registration are created in initViews and released in onDestroy.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.EmptyRecyclerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.event.ClearEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.loader.CustomPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSourceFactory;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.TextFormatUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.HomeContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.HomePresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineArtistAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineCommonItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineDailyItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineMusicAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.RecommendationItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.widget.FloatLikeView;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BasePlayerFragment<EmptyRecyclerBinding> implements HomeContract.View2, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Observer {
    /**
     * Single adapter for the whole feed, created in setupRecyclerView and null until then, which
     * is why the refresh paths check it.
     */
    private OnlineMusicAdapter adapter;

    private HomeContract.Presenter presenter;
    private FloatLikeView likeView;
    /**
     * Song chosen for a like download; requestLikePermission sets it before asking for storage
     * access, and bindPlayService hands it to LikeDownloadEngine.
     */
    private Music pendingMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before loadData runs at the end of this method.
        presenter = new HomePresenter(getAppContext(), this);
        binding.emptyLayout.setOnClickListener(this);
        // The cast requires this fragment to be hosted in MainActivity.
        likeView = ((MainActivity) getActivity()).getFloatLikeView();
        // Registered with a process-wide singleton; onDestroy removes it again so the singleton
        // does not keep this fragment.
        PlayerStateObservable.getInstance().addObserver(this);
        setupRecyclerView();
        loadData();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
    }

    public void bindPlayService() {
        LikeDownloadEngine.getInstance().requestDownload(getActivity(), pendingMusic);
    }

    public void requestStoragePermission() {
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content, new Runnable() {
            @Override
            public void run() {
                HomePermissions.requestStoragePermission(HomeFragment.this);
            }
        });
    }

    public void showStoragePermissionDialog() {
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void showHome(List<MultiItemEntity> data) {
        // Hides the loading view and then posts a ClearEvent to the bus.
        adapter.replaceData(data);
        binding.commonLoadingLayout.loadingView.setVisibility(View.GONE);
        EventBus.getDefault().post(new ClearEvent());
    }

    @Override
    public void showError(String description) {
        // The description argument is not shown; the user sees a fixed message with one
        // highlighted part, and tapping the empty layout retries through onClick.
        binding.commonLoadingLayout.loadingView.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        String text = getString(R.string.play_list_online_empty);
        String highlight = getString(R.string.play_list_online_empty_replace);
        binding.tvEmpty.setText(TextFormatUtils.highlightText(
                text, highlight,
                ScreenUtils.dpToPx(14f),
                ContextCompat.getColor(getAppContext(), R.color.colorPrimary),
                34));
    }

    @Override
    public void onRefreshTick() {
        // Each tick advances the banner and chart carousels: their holders scroll on a payload
        // bind.
        List<?> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            int type = ((MultiItemEntity) items.get(i)).getItemType();
            // Item types are compared with the hash codes of these strings, so banner and chart
            // sections must use exactly those hash values as their view types.
            if (type == "BANNER".hashCode() || type == "Charts".hashCode()) {
                adapter.notifyItemChanged(i, 0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on both show and hide; the flag is cleared first so a dirty state causes only one
        // full refresh, posted to the root view's queue.
        if (dataDirty) {
            dataDirty = false;
            if (!isDetached()) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        if (adapter != null) {
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerStateObservable.getInstance().deleteObserver(this);
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on rows of the daily-songs adapter are handled, and only once the play service
        // is bound.
        if (adapter instanceof OnlineDailyItemAdapter && playService != null) {
            final OnlineDailyItemAdapter dailyItemAdapter = (OnlineDailyItemAdapter) adapter;
            Music item = dailyItemAdapter.getData().get(position);
            boolean canPlayMusic = MusicHelper.canPlayMusic(item);
            if (canPlayMusic) {
                // Playable songs replace the play queue with the whole daily list, starting at the
                // tapped position and with no source; other songs open the web music list at that
                // position.
                playService.setPlayListWithSource(null, dailyItemAdapter.getData(), position);
                EventBus.getDefault().post(new RefreshEvent());
            } else {
                Navigator.openWebMusicList(getActivity(), position, dailyItemAdapter.getData());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof OnlineCommonItemAdapter) {
            OnlineCommonItemAdapter commonItemAdapter = (OnlineCommonItemAdapter) adapter;
            OnlineSecondType onlineSecondType = (OnlineSecondType) commonItemAdapter.getData().get(position);
            // Uses the first PlayListData of the section, so the section must have at least one.
            onPlayListClick(view, onlineSecondType.getPlayListData().get(0), onlineSecondType.isCustom());
        } else if (adapter instanceof RecommendationItemAdapter) {
            RecommendationItemAdapter recommendationItemAdapter = (RecommendationItemAdapter) adapter;
            PlayListData playListData = (PlayListData) recommendationItemAdapter.getData().get(position);
            onPlayListClick(view, playListData, false);
        } else if (adapter instanceof OnlineArtistAdapter) {
            OnlineArtistAdapter artistAdapter = (OnlineArtistAdapter) adapter;
            OnlineArtist onlineArtist = (OnlineArtist) artistAdapter.getData().get(position);
            onPlayListClick(view, onlineArtist, false);
        } else if (adapter instanceof OnlineDailyItemAdapter) {
            final OnlineDailyItemAdapter dailyItemAdapter = (OnlineDailyItemAdapter) adapter;
            // This check stands apart from the chain below, so an ib_like tap also runs through
            // the other id checks and matches none of them.
            if (view.getId() == R.id.ib_like) {
                requestLikePermission(dailyItemAdapter.getData().get(position));
            }
            if (view.getId() == R.id.iv_favorite) {
                Music music = dailyItemAdapter.getData().get(position);
                // Adds or removes the song in the database depending on whether it is already
                // stored, and then lets MusicHelper toggle its favorite state.
                if (DaoManager.getInstance().containsMusic(music)) {
                    DaoManager.getInstance().removeMusic(music);
                } else {
                    DaoManager.getInstance().addMusic(music);
                }
                MusicHelper.toggleFavorite(music);
            } else if (view.getId() == R.id.ib_menu) {
                showMusicMenu(view, dailyItemAdapter.getData().get(position));
            } else if (view.getId() == R.id.iv_play) {
                if (playService == null) {
                    return;
                }
                // A selected play button means this list is shown as playing, so the tap pauses.
                if (view.isSelected()) {
                    stopPlayback();
                } else {
                    String playListId = AppPreferences.getPlayingListId();
                    List<Music> musicList = dailyItemAdapter.getData();
                    // The list's id is taken from its first song. With an empty list and no stored
                    // playing id, both values are null, TextUtils.equals returns true, and the
                    // same-list branch runs.
                    String currentListId = musicList.size() > 0 ? musicList.get(0).getPlayingListId() : null;
                    if (TextUtils.equals(playListId, currentListId)) {
                        // Same list: pause it if it is playing, otherwise resume it; a different
                        // list replaces the queue with the adapter's source, starting at the
                        // tapped song.
                        if (FloatWindowManager.getInstance().isPlaying()) {
                            stopPlayback();
                        } else {
                            playService.resume();
                        }
                    } else {
                        playService.setPlayListWithSource(dailyItemAdapter.getPlayListSource(), dailyItemAdapter.getData(), position);
                        refreshAdapter();
                    }
                }
            }
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        super.onMusicChanged(music);
        refreshAdapter();
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        refreshAdapter();
    }

    @Override
    public void onPlayPaused() {
        super.onPlayPaused();
        refreshAdapter();
    }

    @Override
    public void onPlayingChanged() {
        super.onPlayingChanged();
        refreshAdapter();
    }

    @Override
    @Subscribe
    public void onEvent(String msg) {
        // Ignores events while detached or before initViews has created the presenter; the null
        // check keeps the switch on a String from throwing.
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg) {
            case "START_ONLINE_BANNER_TIMER":
                presenter.refreshTimer();
                break;
            case "STOP_ONLINE_BANNER_TIMER":
                presenter.stopRefreshTimer();
                break;
        }
    }

    @Subscribe
    public void onEvent(DbChangedSubscriber msg) {
        if (adapter == null) {
            return;
        }
        // Only favorite changes matter here, and they refresh just the daily-songs section.
        if (TextUtils.equals(msg.getEventName(), "MUSIC_FAVORITE_EVENT")) {
            adapter.refreshDailySongs();
        }
    }

    /**
     * When set, the next setUserVisibleHint call posts one full adapter refresh.
     */
    private boolean dataDirty;
    private void showMusicMenu(View view, final Music music) {
        PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        // "Play next" is offered only for songs MusicHelper can play; the other two entries are
        // always added.
        if (MusicHelper.canPlayMusic(music)) {
            menu.add(SongMenuAction.PLAY_NEXT.titleId).setIcon(SongMenuAction.PLAY_NEXT.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (playService != null) {
                        playService.insertAfterCurrent(music);
                    }
                    // Each listener returns false, leaving the click unconsumed by the listener.
                    return false;
                }
            });
        }
        menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Navigator.showFragment(getActivity(), PlayListSelectFragment.class, PlayListSelectFragment.createArguments(music));
                return false;
            }
        });
        menu.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Formats the app share text resource with a fixed argument and hands it to the
                // system share flow.
                String shareText = getString(R.string.app_share_content, "https://share.example/app");
                ShareUtils.shareText(getActivity(), shareText);
                return false;
            }
        });
        popupMenu.show();
    }

    private void requestLikePermission(Music music) {
        pendingMusic = music;
        // pendingMusic must be stored before the request, because the grant path leads to
        // bindPlayService, which reads it.
        HomePermissions.requestStoragePermission(this);
    }

    private void setupRecyclerView() {
        // Starts with no data; showHome later fills it through replaceData.
        adapter = new OnlineMusicAdapter(null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) hides the floating like view, and only if it is
                // showing; scrolling up never shows it again.
                if (dy > 0) {
                    if (likeView != null && !likeView.isHidden()) {
                        likeView.hide();
                    }
                }
            }
        });
    }

    private void loadData() {
        // Shows the loading view and hides the empty layout; showHome or showError hides the
        // loading view once the presenter answers.
        presenter.loadHome();
        binding.commonLoadingLayout.loadingView.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    public void onPlayListClick(View view, IOnlinePlayList playList, boolean isCustom) {
        if (playService == null) {
            return;
        }
        // Mirrors the play-button logic in onItemChildClick: a selected view pauses, and the same
        // list id toggles pause or resume.
        if (view.isSelected()) {
            stopPlayback();
        } else {
            String playListId = AppPreferences.getPlayingListId();
            // A null play list does nothing.
            if (playList != null) {
                if (TextUtils.equals(playListId, playList.getPlayingListId())) {    //同一个歌单
                    if (FloatWindowManager.getInstance().isPlaying()) {
                        stopPlayback();
                    } else {
                        playService.resume();
                    }
                } else {
                    // A new list is handed over as a source only, with no song list and start
                    // index 0; custom lists use CustomPlayListLoader and all others
                    // PlayListSourceFactory.
                    playService.setPlayListWithSource(isCustom ? new CustomPlayListLoader(playList) : PlayListSourceFactory.create(playList),null, 0);
                }
            }
        }
    }

    private void stopPlayback() {
        if (playService != null) {
            playService.pause();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_layout) {
            loadData();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification from PlayerStateObservable redraws every row.
        if (o != null && o instanceof PlayerStateObservable) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
