/*
 * Shows the user's playlists in a RecyclerView under an inflated header, and routes taps to
 * navigation, playback, playlist menus and a YouTube import. Loading is always started through
 * bindPlayService: it passes the offline flag to the presenter through setSelectionMode and clears
 * pendingRefresh. The presenter answers through showPlayLists, which removes the fixed leading
 * entries before handing the rest to the adapter. Database events, player-state observer notices
 * and dismiss events lead to bindPlayService. A database event that arrives while the page is not
 * resumed and visible only sets pendingRefresh, so onResume or setUserVisibleHint can reload
 * later. Player-service callbacks only redraw playing marks in the adapter.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecyclerPanelBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.ExpandableHeader;
import offline.music.downloader.songs.musici.iplayer.music.data.ILocalPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.ItemTypeEntity;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.event.DismissEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.PlayListEvent;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSourceFactory;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListMenuContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.PlayListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.AddPlaylistDialog;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import com.android.business.analytics.EventTracker;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Library page listing playlists under a fixed header (download, local, favorites entries). It
 * reloads through the presenter when the database changes, the player state changes or a dialog is
 * dismissed.
 */
public class MyLibraryFragment extends BasePlayerFragment<RecyclerPanelBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, Observer, PlayListMenuContract.PlayListMenuView {
    /**
     * Inflated in initViews and added once to the adapter as its header. Its clickable children
     * report to onClick.
     */
    private View headerView;
    private PlayListAdapter playListAdapter;

    /**
     * Set when a reload-worthy database event arrives while the page is hidden. Every
     * bindPlayService call clears it.
     */
    private boolean pendingRefresh = false;

    /**
     * Created in onCreate and stopped in onDestroy. initViews calls bindPlayService, which needs
     * it, so onCreate must have run first.
     */
    private PlayListMenuContract.PlayListMenuPresenter presenter;

    private View downloadButton;
    private View arrowView;
    private View headerContentView;

    /**
     * Starts false while the header content is shown. toggleHeaderExpanded sets it true when it
     * hides the content and turns the arrow to -90, and false when it shows the content again.
     */
    private boolean headerExpanded = false;
    /**
     * Taken from the presenter's list in extractRecentPlayList. It stays null until the first
     * non-empty load, and until then the recent-play header tap does nothing.
     */
    private IPlayList recentPlayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment creates the presenter itself and passes itself as the view, so presenter
        // results come back through showPlayLists, showPlayListDetail and showToast.
        presenter = new PlayListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_library;
    }

    @Override
    protected void initViews() {
        // Removed again in onDestroy. Each notice reaches update, which reloads.
        PlayerStateObservable.getInstance().addObserver(this);
        // Lets onSharedPreferenceChanged show or hide the download button while the page is alive.
        PrefsHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
        // The adapter must exist before bindPlayService, because the presenter's answer is written
        // into playListAdapter.
        initHeaderView();
        // First load of the playlists.
        bindPlayService();
    }

    @Override
    public void showPlayLists(List<MultiItemEntity> entities) {
        // A null or empty result changes nothing, so the adapter keeps whatever it showed before.
        if (entities != null && entities.size() > 0) {
            // This must run before the append below, because it reads and removes entries at fixed
            // positions from the start of the list.
            extractRecentPlayList(entities);
            // Adds one entry of item type -5 after the remaining playlists, so it always ends up
            // last.
            entities.add(new ItemTypeEntity(-5));
            playListAdapter.replaceData(entities);
            // Opens every expandable group so its child playlists are visible right after loading.
            playListAdapter.expandAll();
        }

    }

    //取出收藏列表，并移除列表头部的固定项
    private void extractRecentPlayList(List<MultiItemEntity> entities) {
        // When downloads are shielded, the list starts with three fixed entries and Favorites
        // (LocalPlayListType's first) is at index 2. Otherwise it starts with two and Favorites is
        // at index 1. A shorter list throws IndexOutOfBoundsException, and a non-IPlayList entry
        // there throws ClassCastException.
        if (AppPreferences.isDownloadShielded()) {
            // With shielded downloads, entries 0 and 1 are dropped along with entry 2.
            recentPlayList = (IPlayList) entities.get(2);
            // Removing index 0 repeatedly drops the leading entries, Favorites included, since
            // the header already offers them (play_list_recentplay opens it).
            entities.remove(0);
            entities.remove(0);
            entities.remove(0);
        } else {
            recentPlayList = (IPlayList) entities.get(1);
            entities.remove(0);
            entities.remove(0);
        }
    }

    @Override
    public void showPlayListDetail(PlayList playList) {
        // Shows the list name, reloads the library, then opens the playlist screen.
        Toast.makeText(getAppContext(), playList.getDisPlayName(), Toast.LENGTH_SHORT).show();
        bindPlayService();
        Navigator.openPlayList(getActivity(), playList);
    }

    @Override
    public void showToast(String playListName) {
        // The format string takes the conflicting name, for example turning a name into the
        // "already existed" message.
        Toast.makeText(getAppContext(), getString(R.string.play_list_already_existed, playListName), Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter is created in onCreate, so nothing passed in here is stored.
     */
    @Override
    public void setPresenter(PlayListMenuContract.PlayListMenuPresenter presenter) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload that was put off while the page was paused.
        if (pendingRefresh) {
            bindPlayService();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change without onResume running again, so the deferred reload is also
        // checked here.
        if (isVisibleToUser && pendingRefresh) {
            bindPlayService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter and unregisters both listeners added in initViews, so neither can
        // call into this fragment after it is destroyed.
        presenter.stop();
        PlayerStateObservable.getInstance().deleteObserver(this);
        PrefsHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Subscribe
    public void onEvent(DbChangedSubscriber event) {
        String eventName = event.getEventName();
        // A null or empty event name is ignored.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        switch (eventName) {
            case "MUSIC_FAVORITE_EVENT":
            case "RECENT_PLAY_UPDATE_EVENT":
                // Rebinds every row with payload 1 instead of reloading. The step is skipped while
                // the adapter is missing or has no data.
                if (playListAdapter != null && playListAdapter.getData().size() > 0) {
                    playListAdapter.notifyItemRangeChanged(0, playListAdapter.getItemCount(), 1);
                }
                break;
            case "RECENT_PLAY_ADD_EVENT":
                if (playListAdapter != null)
                    playListAdapter.refreshRecentPlayList();
                break;
            default:
                // Any other named event reloads now if the page is resumed and visible. For
                // example, a playlist deletion seen while another tab is showing only sets
                // pendingRefresh, and switching back calls setUserVisibleHint(true), which
                // reloads.
                if (isResumed() && getUserVisibleHint()) {
                    bindPlayService();
                } else {
                    pendingRefresh = true;
                }
        }
    }

    @Subscribe
    @Override
    public void onEvent(String eventTag) {
        // Only a subclass whose isOfflineMode returns true reacts to NEW_MUSIC_ADDED. It relies on
        // initViews having created playListAdapter.
        if (isOfflineMode() && TextUtils.equals(eventTag, "NEW_MUSIC_ADDED")) {
            playListAdapter.refreshLocalPlayList();
        }
    }

    @Subscribe
    public void onEvent(PlayListEvent event) {
        // Updates the one playlist carried by the event in place, without a full reload.
        if (playListAdapter != null)
            playListAdapter.updatePlayList(event.playList);
    }

    private void initHeaderView() {
        headerView = View.inflate(getActivity(), R.layout.play_list_header, null);
        // The adapter, its listeners, layout manager and header are set up only when no adapter
        // exists yet.
        if (playListAdapter == null) {
            playListAdapter = new PlayListAdapter();
            playListAdapter.setOnItemClickListener(this);
            playListAdapter.setOnItemChildClickListener(this);
            binding.recyclerView.setAdapter(playListAdapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            playListAdapter.addHeaderView(headerView);
        }

        // All four header targets share onClick, which switches on the view id.
        headerView.findViewById(R.id.play_list_dl).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_local).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_recentplay).setOnClickListener(this);
        headerView.findViewById(R.id.play_list_header_controller).setOnClickListener(this);

        downloadButton = headerView.findViewById(R.id.play_list_dl);
        // The button is shown only when downloads are shielded, the same condition that makes
        // extractRecentPlayList drop three leading entries instead of two.
        downloadButton.setVisibility(AppPreferences.isDownloadShielded() ? View.VISIBLE : View.GONE);
        arrowView = headerView.findViewById(R.id.iv_arrow);
        headerContentView = headerView.findViewById(R.id.play_list_header_content);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the DOWN_ENABLE key changes the button. Other preference keys are ignored.
        if ("DOWN_ENABLE".equals(key)) {
            downloadButton.setVisibility(AppPreferences.isDownloadShielded() ? View.VISIBLE : View.GONE);
        }
    }

    public void bindPlayService() {
        // The presenter does the actual load for the chosen mode and answers through
        // showPlayLists.
        presenter.setSelectionMode(isOfflineMode());
        // Cleared on every reload path, so a deferred refresh runs at most once.
        pendingRefresh = false;
    }



    /**
     * Returns false here. A subclass overriding it to true makes loads use offline mode and
     * enables the NEW_MUSIC_ADDED handling.
     */
    protected boolean isOfflineMode() {
        return false;
    }


    @Override
    protected void onPlayServiceConnected() {
        // Redraws the playing marks once the service is there.
        refreshAdapter();
    }

    @Override
    public void onMusicChanged(Music music) {
        // Redraws playing marks only once both the service and the adapter exist.
        if (playService != null && playListAdapter != null) {
            playListAdapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayListUpdated() {
        if (playListAdapter != null) {
            playListAdapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayListChanged() {
        if (playListAdapter != null) {
            playListAdapter.refreshPlayingList();
        }
    }

    @Override
    public void onPlayListCleared() {
        if (playListAdapter != null) {
            // A cleared play queue redraws every row instead of calling refreshPlayingList.
            playListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecentLoaded() {
        super.onRecentLoaded();
        // After the base class handles recent items, the playing marks are redrawn.
        refreshAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or beyond the data size are ignored, and a null item also stops here.
        if (playListAdapter.getData().size() > position) {
            MultiItemEntity multiItemEntity = (MultiItemEntity) playListAdapter.getItem(position);
            if (multiItemEntity == null) return;

            // Type -4 opens local music and type -1 opens the create dialog. Other entries are
            // routed by whether they are local or online playlists.
            if (multiItemEntity.getItemType() == -4) {
                Navigator.showFragment(getActivity(), CommonTitleFragment.class, CommonTitleFragment.createArguments(LocalMusicFragment.class, R.string.play_list_local_music));
            } else if (multiItemEntity.getItemType() == -1) {
                showCreatePlayListDialog();
            } else {
                if (multiItemEntity instanceof ILocalPlayList) {
                    ILocalPlayList localPlayList = (ILocalPlayList) multiItemEntity;
                    // A DOWNLOAD-type local playlist records the same analytics event and opens
                    // the same screen as the header download button.
                    if (localPlayList.getLocalPlayListType() == LocalPlayListType.DOWNLOAD) {
                        EventTracker.track(getAppContext(), "从offline页进入下载中心的次数");
                        Navigator.openLikedMusic(getActivity(), null, false);
                    } else {
                        Navigator.openPlayList(getActivity(), localPlayList);
                    }
                } else if (multiItemEntity instanceof IOnlinePlayList) {
                    IOnlinePlayList onlinePlayList = (IOnlinePlayList) multiItemEntity;
                    Navigator.openPlayList(getActivity(), onlinePlayList);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item may be null or not a playlist. In that case the play branch below passes null.
        MultiItemEntity multiItemEntity = (MultiItemEntity) playListAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.add_playlist_btn:
                showCreatePlayListDialog();
                break;
            case R.id.iv_play:
                if (multiItemEntity instanceof IPlayList)
                    playPlayList((IPlayList) multiItemEntity);
                else
                    playPlayList((IPlayList) null);
                break;
            case R.id.iv_play_list_menu:
                // PlayList is checked before OnlinePlayList. Any other entry gets no menu.
                if (multiItemEntity instanceof PlayList) {
                    showPlayListMenu((PlayList) multiItemEntity, view);
                } else if (multiItemEntity instanceof OnlinePlayList) {
                    showOnlinePlayListMenu((OnlinePlayList) multiItemEntity, view);
                }
                break;
            case R.id.library_youtube_import:
                // Starts the accounts permission request. The system result comes back through
                // onRequestPermissionsResult.
                MyLibraryPermissions.requestAccountsPermission(this);
                break;
            case R.id.playlist_sort_btn:
                if (multiItemEntity instanceof ExpandableHeader) {
                    int headerIndex = ((ExpandableHeader) multiItemEntity).groupIndex;
                    // Compares the group index with a string resource id, so the manager opens in
                    // custom mode only for the custom-playlist group.
                    Navigator.showFragment(getActivity(), PlayListManagerFragment.class, PlayListManagerFragment.createArguments(headerIndex == R.string.play_list_custom_title));
                }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the import manager together with this fragment.
        YouTubeImportManager.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed to MyLibraryPermissions together with this fragment.
        MyLibraryPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    public void startYoutubeImport() {
        // The importing flag blocks a second import while one runs. It and the authorized flag are
        // set before startImport.
        if (!YouTubeImportManager.getInstance().isImporting()) {
            YouTubeImportManager.getInstance().setImporting(true);
            YouTubeImportManager.getInstance().setAuthorized(false);
            YouTubeImportManager.getInstance().startImport(this);
        }
    }

    public void requestAccountPermission() {
        // The runnable asks for the accounts permission again through MyLibraryPermissions.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account, new Runnable() {
            @Override
            public void run() {
                MyLibraryPermissions.requestAccountsPermission(MyLibraryFragment.this);
            }
        });
    }

    public void showPermissionDenied() {
        // Uses the same helper and message, but passes no follow-up action.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account);
    }

    @Subscribe
    public void onEvent(DismissEvent event) {
        // Any dismissed dialog reloads right away, even while hidden, and clears pendingRefresh.
        bindPlayService();
    }


    public void showCreatePlayListDialog() {
        Activity activity = getActivity();
        // No dialog is shown without a live activity.
        if ((null == activity) || activity.isFinishing()) {
            return;
        }
        new AddPlaylistDialog(getActivity()).setOnResultListener(new BaseDialog.ResultCallback() {
            @Override
            public void onResult(Object result) {
                String s = String.valueOf(result);
                // A name of only spaces, such as "   ", trims to empty, so it shows the empty-name
                // toast and stops.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    Toast.makeText(getAppContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The check uses the trimmed text, but the name passed on keeps its spaces.
                presenter.renamePlayList(s);
            }
        }).setCancelable(true).show(getActivity());
    }

    private void showPlayListMenu(final PlayList playList, View anchor) {
        if (playList == null) return;
        // Add-to-playlist and add-song are always offered. Delete is offered only for CUSTOM
        // lists.
        PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), anchor);
        Menu menu = popupMenu.getMenu();
        menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Hands the list's songs on as a raw ArrayList to the playlist picker.
                Navigator.showFragment(getActivity(), PlayListSelectFragment.class, PlayListSelectFragment.createArguments((ArrayList) playList.getMusics()));
                // Returning false leaves the menu's normal click handling in place.
                return false;
            }
        });
        menu.add(SongMenuAction.ADD_SONG.titleId).setIcon(SongMenuAction.ADD_SONG.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Navigator.showFragment(getActivity(), SelectPlayListFragment.class, SelectPlayListFragment.createArguments(playList.getPlayListId()));
                return false;
            }
        });
        if (playList.getLocalPlayListType() == LocalPlayListType.CUSTOM) {
            menu.add(SongMenuAction.DELETE.titleId).setIcon(SongMenuAction.DELETE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Activity activity = getActivity();
                    // Skips the confirm dialog when the activity is gone or finishing.
                    if ((null == activity) || activity.isFinishing()) {
                        return false;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_list_delete_title)
                            .setMessage(R.string.play_list_delete_content)
                            .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete runs on the io scheduler and is observed on the
                                    // main thread by a new DbChangedSubscriber.
                                    MusicHelper.deletePlayLists(playList)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new DbChangedSubscriber());
                                }
                            })
                            .show();
                    return false;
                }
            });
        }

        popupMenu.show();
    }

    private void showOnlinePlayListMenu(final OnlinePlayList playList, View anchor) {
        if (playList == null) return;
        PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), anchor);
        Menu menu = popupMenu.getMenu();
        // Online playlists offer only delete, behind the same confirm dialog.
        menu.add(SongMenuAction.DELETE.titleId).setIcon(SongMenuAction.DELETE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Activity activity = getActivity();
                if ((null == activity) || activity.isFinishing()) {
                    return false;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_list_delete_title)
                        .setMessage(R.string.play_list_delete_content)
                        .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same threading as the local delete, using the online delete
                                // helper.
                                MusicHelper.deleteOnlinePlayLists(playList)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DbChangedSubscriber());
                            }
                        })
                        .show();
                return false;
            }
        });

        popupMenu.show();
    }

    public void playPlayList(IPlayList pl) {
        // Without a bound play service the tap does nothing.
        if (playService == null) {
            return;
        }

        String playlistId;
        if (null != pl) {
            playlistId = pl.getPlayingListId();
        } else {
            // A null playlist stands for the local list id.
            playlistId = "LOCAL_PLAY_LIST_ID";
        }

        // If the tapped list is the one already playing, the tap toggles playback. For example,
        // tapping play on that list pauses it while FloatWindowManager reports playing, and
        // resumes it otherwise.
        if (TextUtils.equals(AppPreferences.getPlayingListId(), playlistId)) {
            if (FloatWindowManager.getInstance().isPlaying()) {
                pausePlayback();
            } else {
                playService.resume();
            }
        } else {
            // A different list replaces the queue and starts at position 0, with the source built
            // by the factory (from null for the local case).
            playService.setPlayListWithSource(PlayListSourceFactory.create(pl), null, 0);
        }
    }

    private void refreshAdapter() {
        if (playListAdapter != null) {
            playListAdapter.refreshPlayingList();
        }
    }

    private void pausePlayback() {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notices from any other observable are ignored. Every PlayerStateObservable notice
        // reloads.
        if (observable == null || !(observable instanceof PlayerStateObservable)) return;
        bindPlayService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_list_dl:
                // Records the same analytics event as a DOWNLOAD-type list tap.
                EventTracker.track(getAppContext(), "从offline页进入下载中心的次数");
                Navigator.openLikedMusic(getActivity(), null, false);
                break;
            case R.id.play_list_local:
                Navigator.showFragment(getActivity(), CommonTitleFragment.class, CommonTitleFragment.createArguments(LocalMusicFragment.class, R.string.play_list_local_music));
                break;
            case R.id.play_list_header_controller:
                toggleHeaderExpanded();
                break;
            case R.id.play_list_recentplay:
                // Does nothing until a load has set recentPlayList.
                if (recentPlayList != null) {
                    Navigator.openPlayList(getActivity(), recentPlayList);
                }
            default:
                break;
        }
    }

    private void toggleHeaderExpanded() {
        float rotation = arrowView.getRotation();
        if (headerExpanded) {
            // Reads the arrow's angle at tap time and skips the change when it already sits at the
            // target angle.
            if (rotation != 0) {
                headerExpanded = false;
                // The 400 ms rotation runs while visibility switches at once, without animation.
                arrowView.animate().rotation(0).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                headerContentView.setVisibility(View.VISIBLE);
            }

        } else {
            if (rotation != -90) {
                headerExpanded = true;
                arrowView.animate().rotation(-90).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                headerContentView.setVisibility(View.GONE);
            }
        }

    }
}
