/*
 * Shows the liked-songs list from LikeRepository and, in a header row, the like download engine's
 * pending queue with a looping animation. The fragment registers as a queue listener in onCreate
 * and removes itself in onDestroy, and onAdded, onRemoved and onLoadFailed all route into
 * updateQueueState. bindPlayService is the reload path, and deleteMusic calls it again once its
 * save completes. A YouTube import banner stays up while neither the import-success nor the
 * liked-close preference is set, and permission and activity results are forwarded to
 * LikedMusicPermissions and YouTubeImportManager.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LocalMusicBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.event.DismissEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.BaseDownloadManager;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeConstants;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeEngineListener;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.LikeRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.BaseOfflineMusicFragment;

import org.greenrobot.eventbus.EventBus;
import com.android.business.subscriber.SimpleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class LikedMusicFragment extends BaseOfflineMusicFragment implements LikeEngineListener {
    /**
     * Built in setupQueueAnimator; updateQueueState starts or cancels it with no null check, which
     * is why initViews sets it up before the first updateQueueState call.
     */
    private ObjectAnimator queueAnimator;
    /**
     * Serves both loadLikes for the list and saveMusic for deletions.
     */
    private LikeRepository likedMusicRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue listener added on the next line is removed in onDestroy, so queue callbacks
        // reach this fragment between those two lifecycle points.
        likedMusicRepository = new LikeRepository();
        ((BaseDownloadManager) LikeDownloadEngine.getInstance()).addQueueListener(this);

    }

    @Override
    protected void initViews() {
        binding.downloadQueue.setOnClickListener(this);
        binding.scanIcon.setVisibility(View.GONE);

        // Show the YouTube import banner until an import succeeded or the user closed it
        if (!PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_SUCCESS", false) && !PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIKED_CLOSE", false)) {
            // Both dividers stay hidden while the banner shows; hideYoutubeImportBanner makes them
            // visible again.
            binding.divider1.setVisibility(View.GONE);
            binding.divider2.setVisibility(View.GONE);
            binding.youtubeImportLayout.getRoot().setVisibility(View.VISIBLE);
            binding.youtubeImportLayout.getRoot().setOnClickListener(this);
            binding.youtubeImportLayout.closeButton.setOnClickListener(this);
            // The import manager's state is reset each time the banner is shown.
            YouTubeImportManager.getInstance().reset();
        }

        // The animator must exist before updateQueueState runs, because that method calls start or
        // cancel on it.
        setupQueueAnimator();
        updateQueueState();
        super.initViews();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel so the cancel callback, which writes to
        // binding.downloadAnim, does not run during teardown.
        if (queueAnimator != null) {
            queueAnimator.removeAllListeners();
            queueAnimator.cancel();
        }
        super.onDestroy();
        LikeDownloadEngine.getInstance().removeQueueListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_manager) {
            // The manager screen gets the arguments built by
            // LikeManagerFragment.newArguments(true).
            Navigator.showFragment(getActivity(), LikeManagerFragment.class, LikeManagerFragment.newArguments(true));
        } else if (id == R.id.download_queue) {
            Navigator.showFragment(getActivity(), LikingMusicFragment.class, null);
        } else if (id == R.id.youtube_import_layout) {
            LikedMusicPermissions.requestPermission(this);
        } else if (id == R.id.youtube_import_close) {
            // Persisting this flag keeps the banner hidden on later initViews calls and skips the
            // banner margin logic in bindPlayService.
            PrefsHelper.putBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIKED_CLOSE", true);
            hideYoutubeImportBanner();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onLoadFailed() {
        updateQueueState();

    }

    @Override
    public void onAdded(Downloadable downloadable) {
        updateQueueState();
    }

    @Override
    public void onRemoved(Downloadable downloadable) {
        updateQueueState();
    }

    /**
     * Load start needs no UI change here.
     */
    @Override
    public void onLoadStart() {
    }

    /**
     * Data changes need no UI change here, because queue counts are refreshed only through
     * onAdded, onRemoved and onLoadFailed.
     */
    @Override
    public void onDataChanged() {
    }

    private void setupQueueAnimator() {
        // Four evenly spaced keyframes over 1500 ms make three 500 ms steps: slide from -72 px to
        // rest, hold at rest, slide to +72 px, then restart from -72.
        queueAnimator = ObjectAnimator.ofFloat(binding.downloadAnim, "translationY", -72f, 0, 0, 72f);
        queueAnimator.setRepeatMode(ObjectAnimator.RESTART);
        queueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        queueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Puts the icon back at its layout position, so a cancelled loop does not leave it
                // part-way off screen.
                binding.downloadAnim.setTranslationY(0);
            }
        });
        queueAnimator.setDuration(1500);
    }

    @Override
    protected void deleteMusic(final Music music) {
        // A null song is ignored. Otherwise it is removed from the play queue and saved. After the
        // save, it leaves the like download engine, the list reloads and a MusicEvent is posted.
        if (music == null) return;
        // The song leaves the play queue before the save runs, so it stops being playable even
        // while the write is still pending.
        playService.removeFromQueue(music);
        // The save runs on the io scheduler, and its result is delivered on the main thread, where
        // the views are touched.
        likedMusicRepository.saveMusic(music)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<Music>() {
                    @Override
                    public void onNext(Music m) {
                        super.onNext(m);
                        // The saved entity returned by the repository, not the argument, is passed
                        // to the engine and the event.
                        LikeDownloadEngine.getInstance().removeDownload(m);
                        // Reloads the list, so the deleted song disappears from the adapter.
                        LikedMusicFragment.this.bindPlayService();
                        EventBus.getDefault().post(new MusicEvent(m));
                    }
                });
    }

    @Override
    protected void bindPlayService() {
        // The loading view stays visible until onNext hides it.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        // Any earlier load is unsubscribed, so a slower, older result cannot overwrite a newer
        // list.
        if (this.presenter != null) {
            this.presenter.unsubscribe();
        }

        this.presenter = likedMusicRepository.loadLikes(true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // The count text uses the list size: three likes give play_list_play_all
                        // formatted with 3.
                        binding.countText.setText(getString(R.string.play_list_play_all, musics.size()));
                        binding.playAllIcon.setEnabled(!musics.isEmpty());
                        if (musics.size() > 0) {
                            binding.headerMenu.setVisibility(View.VISIBLE);
                            binding.emptyLayout.setVisibility(View.GONE);
                        } else {
                            binding.emptyLayout.setVisibility(View.VISIBLE);
                            binding.headerMenu.setVisibility(View.GONE);
                        }
                        adapter.replaceData(musics);
                        binding.loadingLayout.loadingView.setVisibility(View.GONE);

                        if (!PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_SUCCESS", false) && !PrefsHelper.getBoolean("PREFS_KEY_YOUTUBE_IMPORT_LIKED_CLOSE", false)) {
                            LinearLayout.LayoutParams textLayoutParam = (LinearLayout.LayoutParams) binding.youtubeImportLayout.getRoot().getLayoutParams();
                            // Side margins are always 16 dp; the top margin is 0 with songs and 16
                            // dp for an empty list, where the banner sits above the empty layout.
                            int topMargin = musics.size() > 0 ? 0 : ScreenUtils.dpToPx(16f);
                            textLayoutParam.setMargins(ScreenUtils.dpToPx(16f), topMargin, ScreenUtils.dpToPx(16f), 0);
                            binding.youtubeImportLayout.getRoot().setLayoutParams(textLayoutParam);
                        }
                    }
                });
        // Cleared as soon as the load is subscribed, not when it delivers.
        needsRefresh = false;
    }

    @Override
    protected String getPlayListName() {
        return LikeConstants.PLAY_LIST_NAME;
    }

    private void updateQueueState() {
        // The pending count decides whether the queue row shows; hasPendingWork separately chooses
        // between the downloading and paused wording, so 3 queued items with no active work read
        // as paused with 3.
        int count = LikeDownloadEngine.getInstance().getPendingDownloads().size();
        if (count == 0) {
            binding.downloadQueue.setVisibility(View.GONE);
            binding.divider2.setVisibility(View.GONE);
        } else {
            binding.downloadQueue.setVisibility(View.VISIBLE);
            binding.divider2.setVisibility(View.VISIBLE);
        }
        if (LikeDownloadEngine.getInstance().hasPendingWork()) {
            binding.downloadCountText.setText(getString(R.string.downloading_music_queue_count, count));
            // Starting an animator that is already running restarts its cycle, so each queue
            // change restarts the slide.
            queueAnimator.start();
        } else {
            binding.downloadCountText.setText(getString(R.string.download_pause_music_queue_count, count));
            queueAnimator.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also handed to the import manager together with this fragment.
        YouTubeImportManager.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are interpreted by LikedMusicPermissions, which receives this fragment
        // as well.
        LikedMusicPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    public void startYoutubeImport() {
        // Calls made while an import is running are ignored; otherwise the importing flag is set
        // and authorization is cleared before the import starts.
        if (!YouTubeImportManager.getInstance().isImporting()) {
            YouTubeImportManager.getInstance().setImporting(true);
            YouTubeImportManager.getInstance().setAuthorized(false);
            YouTubeImportManager.getInstance().startImport(this);
        }
    }

    public void requestAccountPermission() {
        // The Runnable passed here calls LikedMusicPermissions.requestPermission again for this
        // fragment.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account, new Runnable() {
            @Override
            public void run() {
                LikedMusicPermissions.requestPermission(LikedMusicFragment.this);
            }
        });
    }

    public void showAccountPermissionDialog() {
        // Uses the same account dialog text as requestAccountPermission, but passes no follow-up
        // action.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account);
    }

    @Subscribe
    public void onEvent(DismissEvent event) {
        hideYoutubeImportBanner();
    }

    private void hideYoutubeImportBanner() {
        binding.youtubeImportLayout.getRoot().setVisibility(View.GONE);
        binding.divider1.setVisibility(View.VISIBLE);
        binding.divider2.setVisibility(View.VISIBLE);
    }

}
