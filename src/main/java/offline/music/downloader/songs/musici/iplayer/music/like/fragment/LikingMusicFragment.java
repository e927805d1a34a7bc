/*
 * Shows the user's liked songs and lets each be downloaded, added to a playlist or deleted. Songs
 * load from LikeRepository on an IO thread into LikingAdapter. The fragment registers with
 * LikeDownloadEngine and DownloadManager in onCreate and unregisters in onDestroy. Per-task
 * download callbacks go to the on-screen LikingMusicHolder, found through the Music stored in the
 * task's tag. List-level changes all go through onLoadFailed, which schedules one delayed refresh
 * on refreshHandler. A YouTube import banner sends taps through LikingMusicPermissions, which
 * calls back into bindPlayService, requestAccountPermission or showPermissionDeniedDialog.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.business.subscriber.SimpleSubscriber;
import com.android.common.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.DownloadManager;
import com.file.downloader.DownloadObserver;
import com.file.downloader.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.DownloadBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.event.DismissEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikingAdapter;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.BaseDownloadManager;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.DownloadTaskListener;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeEngineListener;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.LikingMusicHolder;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.LikeRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListSelectFragment;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;

public class LikingMusicFragment extends BasePlayerFragment
        <DownloadBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, LikeEngineListener, DownloadTaskListener {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liking;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    private LikingAdapter adapter;

    private LikeRepository musicRepository;

    private DaoSession daoSession;


    /**
     * Handles only message 1000, which onLoadFailed posts, and refreshes the list on the main
     * thread. Any other what value gets only the base handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                refreshSongList();
            }
        }
    };

    /**
     * A DownloadManager connection schedules the same debounced list refresh as the engine
     * callbacks. Disconnection does nothing.
     */
    private DownloadObserver downloadListener = new DownloadObserver() {
        @Override
        public void onConnected() {
            onLoadFailed();
        }

        @Override
        public void onDisconnected() {

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
        musicRepository = new LikeRepository();
        daoSession = DaoManager.getInstance().getDaoSession();
        ((BaseDownloadManager) LikeDownloadEngine.getInstance()).addListener((DownloadTaskListener) this);
        ((BaseDownloadManager) LikeDownloadEngine.getInstance()).addQueueListener((LikeEngineListener) this);
        DownloadManager.getInstance().addObserver(downloadListener);
    }


    @Override
    protected void initViews() {
        setupViews();
        // setupViews must run first, because loadLocalSongs fills the adapter that setupViews
        // creates.
        loadLocalSongs();
    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LikeDownloadEngine.getInstance().removeListener((DownloadTaskListener) this);
        LikeDownloadEngine.getInstance().removeQueueListener((LikeEngineListener) this);
        DownloadManager.getInstance().removeObserver(downloadListener);

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1011 is the request code used when onClick opens LikeManagerFragment. Only result code
        // 2005 from it reloads the liked songs.
        if (requestCode == 1011 && resultCode == 2005) {
            loadLocalSongs();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_manager) {
            startForResult(LikeManagerFragment.newInstance(false), 1011);
        } else if (id == R.id.iv_download) {
            downloadAll();
        }else if( id==R.id.youtube_import_layout){
            LikingMusicPermissions.requestPermission(this);
        } else if (id == R.id.youtube_import_close) {
            // Persisting the close flag keeps setupViews from showing the banner on later visits.
            PrefsHelper.putBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIKING_CLOSE", true);
            hideYoutubeImportLayout();
        }
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }


    @Override
    protected void onPlayServiceConnected() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops clicks at positions past the current data, so getItem is never asked for a missing
        // row.
        if (position >= this.adapter.getData().size()) {
            return;
        }
        Music music = this.adapter.getItem(position);
        int network = NetworkUtils.getNetworkType(getAppContext());
        // The dialog appears only when wifi-only downloading is on, the network type is 4 and the
        // song is not queued. Confirming clears WIFI_DOWNLOAD_ONLY and then does the same work as
        // the else branch.
        if (AppPreferences.isWifiOnlyDownload() && network == 4 && !LikeDownloadEngine.getInstance().isQueued(music)) {
            DialogManager.showMobileDataDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PrefsHelper.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    LikeDownloadEngine.getInstance().removeDownloadTask(music);
                    LikingMusicFragment.this.adapter.notifyItemChanged(position, 0);
                    binding.downloadIcon.setSelected(LikeDownloadEngine.getInstance().hasPendingWork());
                }
            });
        } else {
            // Type 0 shows the no-network toast but does not stop the task change below.
            if (network == 0) {
                Toast.makeText(getAppContext(), R.string.common_no_network, Toast.LENGTH_SHORT).show();
            }

            // Rebinds just this row with a payload, then syncs the header icon's selected state
            // with whether the engine still has pending work.
            LikeDownloadEngine.getInstance().removeDownloadTask(music);
            this.adapter.notifyItemChanged(position, 0);
            binding.downloadIcon.setSelected(LikeDownloadEngine.getInstance().hasPendingWork());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (position >= this.adapter.getData().size()) {
            return;
        }
        // Reads the song from the adapter passed in, which is the same LikingAdapter, after the
        // same bounds check as onItemClick.
        final Music music = (Music) adapter.getData().get(position);
        PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();

        menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Navigator.showFragment(getActivity(), PlayListSelectFragment.class, PlayListSelectFragment.createArguments(music));
                return false;
            }
        });

        menu.add(SongMenuAction.DELETE.titleId).setIcon(SongMenuAction.DELETE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                deleteMusic(music);
                return false;
            }
        });

        popupMenu.show();
    }


    @Override
    public void onStart(DownloadTask task) {
        // Each per-task callback updates only a holder bound on screen. When there is none,
        // findHolder has already asked for a full rebind.
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onStart(task);
        }
    }

    @Override
    public void onFileReady(DownloadTask task, String finalPath, boolean playable, int supportServers, int fileResponseCode) {
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onFileReady(task, finalPath, playable, supportServers, fileResponseCode);
        }
    }

    @Override
    public void onProgress(DownloadTask task, int completePercentage, int currentSpeed) {
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onProgress(task, completePercentage, currentSpeed);
        }
    }

    @Override
    public void onSpeedUpdate(DownloadTask task, int completePercentage, int currentSpeed) {
        RecyclerView recyclerView = binding.recyclerView;
        // Speed ticks are dropped while the list scrolls. This also avoids findHolder's full
        // rebind in the middle of a fling.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onSpeedUpdate(task, completePercentage, currentSpeed);
        }
    }

    @Override
    public void onStop(DownloadTask task) {
        // The song comes from the visible holder when there is one, otherwise from matching the
        // task id against each song's download id. If neither finds it, nothing more happens.
        Music music = null;
        LikingMusicHolder holder = findHolder(task);
        if (holder != null) {
            holder.onStop(task);
            music = holder.getData();
        } else {
            music = findMusicByTask(task);
        }
        if (music == null) {
            return;
        }
        // A refresh is scheduled only when the adapter actually removed the song.
        if (adapter.removeMusic(music)) {
            onLoadFailed();
        }
    }


    @Override
    public void onError(DownloadTask task, Throwable e) {
    }

    @Override
    public void onBlockProgress(DownloadTask task, int blockIndex, int progress) {
    }

    @Override
    public void onLoadFailed() {
        // Cancels any pending refresh before posting a new one 100 ms out, so a burst collapses
        // into one. For example, onAdded at 0, 40 and 80 ms yields a single refreshSongList at
        // about 180 ms.
        refreshHandler.removeMessages(1000);
        refreshHandler.sendEmptyMessageDelayed(1000, 100);
    }

    @Override
    public void onLoadStart() {
        // Shows the start-all tip, while onDataChanged below shows the pause-all tip.
        Toast.makeText(getAppContext(), R.string.download_start_all_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChanged() {
        Toast.makeText(getAppContext(), R.string.download_pause_all_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdded(Downloadable downloadable) {
        onLoadFailed();
    }

    @Override
    public void onRemoved(Downloadable downloadable) {
        onLoadFailed();
    }


    private void refreshSongList() {
        // Delayed messages can arrive after the fragment is detached. Calling getString on a
        // detached fragment throws, so the method returns early.
        if (!isAdded()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The icon's selected state mirrors hasPendingWork, and downloadAll reads it back to
        // decide whether the mobile-data dialog is needed.
        binding.downloadIcon.setSelected(LikeDownloadEngine.getInstance().hasPendingWork());
        int songsCount = adapter.getData().size();
        binding.countText.setText(getString(R.string.play_list_local_songs_count, songsCount));
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikingAdapter(R.layout.holder_liking);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.countText.setText(getString(R.string.play_list_local_songs_count, 0));
        binding.downloadIcon.setOnClickListener(this);
        binding.managerIcon.setOnClickListener(this);
        binding.downloadIcon.setSelected(LikeDownloadEngine.getInstance().hasPendingWork());
        // The banner shows only if no import has succeeded and the user has not closed it. While
        // it shows, the divider is hidden and the import manager's reset is called.
        if (!PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_SUCCESS", false) &&
                !PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIKING_CLOSE", false)) {
            binding.youtubeImportLayout.getRoot().setVisibility(View.VISIBLE);
            binding.youtubeImportLayout.getRoot().setOnClickListener(this);
            binding.youtubeImportLayout.closeButton.setOnClickListener(this);
            binding.divider.setVisibility(View.GONE);
            YouTubeImportManager.getInstance().reset();
        }

    }

    private void loadLocalSongs() {
        if (!isAdded()) {
            return;
        }
        // Loading runs on the IO scheduler, and results are delivered on the main thread, where
        // the adapter and views are touched.
        musicRepository.loadLikes(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                // A non-empty result replaces the adapter data, updates the count and shows the
                // header menu. An empty one hides the header, clears the data in place and shows a
                // count of 0.
                if (musics.size() > 0) {
                    binding.countText.setText(getString(R.string.play_list_local_songs_count, musics.size()));
                    adapter.replaceData(musics);
                    adapter.notifyDataSetChanged();
                    binding.headerMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.headerMenu.setVisibility(View.GONE);
                    binding.countText.setText(getString(R.string.play_list_local_songs_count, 0));
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void deleteMusic(final Music music) {
        if (music == null) {
            return;
        }
        // The song leaves the play queue first, regardless of how the repository call turns out.
        playService.removeFromQueue(music);
        musicRepository.saveMusic(music).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DbChangedSubscriber<Music>() {
                    @Override
                    public void onNext(Music deleteMusic) {
                        super.onNext(deleteMusic);
                        // Each emitted song also has its download removed from the engine.
                        LikeDownloadEngine.getInstance().removeDownload(deleteMusic);
                    }

                    @Override
                    public void onCompleted() {
                        // On completion the row is removed and the greenDAO session cache is
                        // cleared, so later queries reread the database. The count is then updated
                        // and a MusicEvent is posted on the default EventBus.
                        super.onCompleted();
                        adapter.removeMusic(music);
                        daoSession.clear();
                        adapter.notifyDataSetChanged();
                        binding.countText.setText(getString(R.string.play_list_local_songs_count, adapter.getData().size()));
                        EventBus.getDefault().post(new MusicEvent(music));

                    }
                }
        );

    }

    private void downloadAll() {
        // Does nothing when the list is empty.
        if (adapter.getData().size() <= 0) {
            return;
        }
        int network = NetworkUtils.getNetworkType(getAppContext());
        // Because the icon mirrors hasPendingWork, the dialog guards only toggles made while
        // nothing is pending, with wifi-only on and network type 4.
        if (!binding.downloadIcon.isSelected() && AppPreferences.isWifiOnlyDownload() && network == 4) {
            DialogManager.showMobileDataDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefsHelper.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                    // Re-enters downloadAll after clearing WIFI_DOWNLOAD_ONLY, so every condition
                    // is checked again before toggling.
                    downloadAll();
                }
            });
        } else {
            if (network == 0) {
                Toast.makeText(getAppContext(), R.string.common_no_network, Toast.LENGTH_SHORT).show();
            }

            LikeDownloadEngine.getInstance().toggleDownloads();
        }
    }


    private LikingMusicHolder findHolder(DownloadTask task) {
        LikingMusicHolder holder = null;
        if (task == null) {
            return null;
        }
        // Rows are found through the Music in the task's tag, looked up in the adapter data with
        // indexOf, which relies on Music equality.
        Object tag = task.getTag(R.id.download_music_id);
        if (tag != null && tag instanceof Music) {
            Music music = (Music) tag;
            List<Music> musicList = adapter.getData();

            try {
                // indexOf gives -1 for a song no longer listed, and no view holder has that
                // position, so holder stays null.
                int index = musicList.indexOf(music);
                RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null && viewHolder instanceof LikingMusicHolder) {
                    holder = (LikingMusicHolder) viewHolder;
                }
            } catch (Exception ex) {
                Logger.log("TAG", "getCurrentHolder:" + ex.toString());
            }
        }
        // When no bound row matches, the whole list is rebound so the row shows the task's state
        // when it is next drawn.
        if (holder == null) {
            adapter.notifyDataSetChanged();
        }
        return holder;

    }

    /**
     * onStop's fallback when no holder is visible: returns the first non-null song whose download
     * id equals the task id. Returns null for a null task, a missing adapter or no match.
     */
    private Music findMusicByTask(DownloadTask task) {
        if (task == null) {
            return null;
        }
        if (adapter == null) {
            return null;
        }
        List<Music> list = adapter.getData();
        if (list.size() > 0) {
            for (Music music : list) {
                if (music != null) {
                    int downloadId = music.getDownloadId();
                    if (downloadId == 0) {
                        try {
                            downloadId = music.getDownloadId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (downloadId == task.getId()) {
                        return music;
                    }
                }
            }
        }

        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the import manager together with this fragment.
        YouTubeImportManager.getInstance().onActivityResult(requestCode, resultCode, data,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to LikingMusicPermissions, which acts only on its own request
        // code.
        LikingMusicPermissions.handlePermissionResult(LikingMusicFragment.this, requestCode, grantResults);
    }

    /**
     * Call this method from {@link LikingMusicPermissions} if the required permission
     * has been granted.
     */
    public void bindPlayService() {
        // The importing flag stops a second import from starting while one runs. The flag is set,
        // and authorization reset to false, before startImport is called.
        if(!YouTubeImportManager.getInstance().isImporting()){
            YouTubeImportManager.getInstance().setImporting(true);
            YouTubeImportManager.getInstance().setAuthorized(false);
            YouTubeImportManager.getInstance().startImport(this);
        }
    }

    /**
     * Call this method from {@link LikingMusicPermissions} if the required permission
     * has been denied, and will be asked for the second time.
     */
    public void requestAccountPermission() {
        // The runnable re-runs the whole permission check, so a grant made in the meantime goes
        // straight to bindPlayService.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account, new Runnable() {
            @Override
            public void run() {
                LikingMusicPermissions.requestPermission(LikingMusicFragment.this);
            }
        });
    }

    /**
     * Call this method from {@link LikingMusicPermissions} if the required permission
     * has been denied, and will not be asked for the second time.
     */
    public void showPermissionDeniedDialog() {
        // Same account dialog but without a retry callback, since the system prompt will not
        // appear again.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account);
    }

    @Subscribe
    public void onEvent(DismissEvent event) {
        hideYoutubeImportLayout();
    }

    private void hideYoutubeImportLayout() {
        binding.youtubeImportLayout.getRoot().setVisibility(View.GONE);
        // Restores the divider that setupViews hid while the banner was showing.
        binding.divider.setVisibility(View.VISIBLE);
    }
}
