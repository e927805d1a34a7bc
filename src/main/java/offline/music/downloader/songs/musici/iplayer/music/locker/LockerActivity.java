/*
 * Full-screen lock-screen player shown over the keyguard. A two-page ViewPager holds the
 * clock-and-controls page and a plain slide page, and swiping to the slide page unlocks. Playback
 * controls and track info go through playService, whose LockerCallback methods repaint the
 * controls. Time-tick and battery observers, registered in initViews and removed in onDestroy,
 * refresh the clock presenter. In low power mode the window stays on and fullscreen, brightens for
 * three seconds on resume or a double tap, then dims again, and the static isForeground flag stops
 * start from launching a second copy.
 */
package offline.music.downloader.songs.musici.iplayer.music.locker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sound.music.player.MusicPlayer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerActivity;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LockerPagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LockerViewBinding;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.receiver.BatteryObservable;
import offline.music.downloader.songs.musici.iplayer.music.receiver.TimeTickObservable;
import offline.music.downloader.songs.musici.iplayer.music.service.LockerService;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.WindowUtils;

public class LockerActivity
        extends BasePlayerActivity<LockerPagerBinding>
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        View.OnTouchListener,
        Observer, LockerService.LockerCallback {
    /**
     * Set in start before the launch completes and again in onStart, and cleared in onStop and
     * closeLocker. While it is true, start does nothing.
     */
    public static boolean isForeground;

    protected LockerViewBinding lockerBinding;
    private ValueAnimator brightnessAnimator;
    private boolean lowPowerMode;
    private Window window;
    /**
     * Read and cleared only in onActivityResult; when set, playback resumes after request 1009
     * returns.
     */
    private boolean pendingResume;
    private Music currentMusic;
    private LockerClockPresenter viewController;
    /**
     * True between brightenScreen and the next dimScreen. Each method checks it, so neither
     * animation runs twice in a row.
     */
    private boolean brightened = false;
    /**
     * True for right-to-left layouts. It decides the page order, the start page and the unlock
     * test in onPageScrolled.
     */
    private boolean reversePages;
    private Handler handler = new Handler();
    /**
     * Posted three seconds after each brighten and removed in onDestroy, so it stops being
     * scheduled once the activity is destroyed.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dimScreen();
        }
    };
    /**
     * Time of the last ACTION_DOWN, or 0 after a double tap was used up.
     */
    private long lastTapTime;

    /**
     * 打开锁屏界面
     */
    public static void start(Context context, boolean lowPowerMode) {
        // Prefers an existing activity as the launch context. With none, the intent needs
        // FLAG_ACTIVITY_NEW_TASK because it starts from a non-activity context, and CLEAR_TASK
        // leaves the locker alone in that new task.
        if (!isForeground) {
            PendingIntent pendingIntent;
            Intent intent;
            Activity activity = WindowUtils.getActivity(context);
            if (activity == null) {
                activity = HelloFreeMusicApplication.getInstance().getCurrentActivity();
            }
            if (activity == null) {
                intent = new Intent(context, LockerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("low_power_mode_key", lowPowerMode);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            } else {
                intent = new Intent(activity, LockerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("low_power_mode_key", lowPowerMode);
                pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            }
            // If the pending intent was cancelled, the same intent is started directly with the
            // caller's context instead.
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                context.startActivity(intent);
            }

            // Marked at once, so repeated calls before onStart don't launch again.
            isForeground = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locker;
    }

    @Override
    protected void initViews() {
        // Read before setupLockerViews, which orders the pages by it.
        reversePages = SystemUtils.isRtlLayout();
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Must run before the flags below and before setupLockerViews, since both read lowPowerMode.
        readLowPowerMode();
        if (lowPowerMode) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setupLockerViews();

        TimeTickObservable.getInstance(getApplicationContext()).addObserver(this);
        BatteryObservable.getInstance(getApplicationContext()).addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        brightenScreen();
        FloatWindowManager.getInstance().attachPlayView(lockerBinding.playView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the observer registrations from initViews and the service callback from
        // onPlayServiceConnected, so neither source calls into this destroyed activity.
        TimeTickObservable.getInstance(getApplicationContext()).deleteObserver(this);
        BatteryObservable.getInstance(getApplicationContext()).deleteObserver(this);
        if (viewController != null) {
            viewController = null;
        }
        if (playService != null) {
            playService.setCallback((LockerService.LockerCallback) null);
        }
        // Drops a pending dimScreen, which would otherwise animate this window after destroy.
        handler.removeCallbacks(hideRunnable);

        // In low power mode, announces the close by broadcasting this custom action.
        if (lowPowerMode) {
            sendBroadcast(new Intent("os.intent.action.LOW_POWER_CLOSED"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) {
            // Resumes only when the flag is set, the service exists and it isn't already playing.
            // The flag is cleared whatever the outcome.
            if (pendingResume && playService != null && !playService.isPlaying()) {
                playService.playOrPause(true);
            }
            pendingResume = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Two ACTION_DOWN events under 300 ms apart count as a double tap. E.g. taps at 1000 and
        // 1250 ms give 250, so the screen brightens and lastTapTime resets to 0; a third tap at
        // 1400 ms then measures against 0 and doesn't count.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long previousTapTime = lastTapTime;
            lastTapTime = System.currentTimeMillis();
            long timeSinceLastTap = lastTapTime - previousTapTime;
            if (timeSinceLastTap < 300) { // 双击
                lastTapTime = 0;
                brightenScreen();
            }
        }
        // Returns false so the ViewPager still receives the touch and swiping keeps working.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                togglePlayback();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_favorite:
                toggleFavorite();
                break;
        }
    }

    @Override
    public void onPlayStopped() {
        // Closes only when the service reports idle, not on every stop.
        if (playService != null && playService.isIdle()) {
            finish();
        }
    }

    public void closeLocker() {
        if (viewController != null) {
            viewController = null;
        }
        // Cleared here as well as in onStop, so start works again right away. The service's
        // pending-lock flag is turned off before finishing.
        isForeground = false;
        if (playService != null) {
            playService.setPendingLock(false);
        }
        finish();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Time ticks drive refreshMusicState and battery changes drive refreshDownloadState; both
        // only forward to the clock presenter.
        if (o instanceof TimeTickObservable) {  // 刷新状态
            refreshMusicState();
        } else if (o instanceof BatteryObservable) {   // 刷新状态
            refreshDownloadState();
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Registers first so later changes arrive through the callbacks, then paints whatever is
        // playing now.
        playService.setCallback(this);
        updateMusicInfo(playService.getCurrentMusic());
    }

    protected void bindPlayService() {
        // do nothing
    }

    @Override
    public void onMusicChanged(Music music) {
        updateMusicInfo(music);
    }

    @Override
    public void onPlayStarted() {
        lockerBinding.pageController.playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        lockerBinding.pageController.loadingProgress.setVisibility(View.INVISIBLE);
        Music music = playService.getCurrentMusic();
        // YOUTUBE and LOCAL_MP4 count as video. Once playback starts, they hide the cover with
        // INVISIBLE, which keeps its layout space.
        boolean isVideo = music.getMusicType() == MusicType.YOUTUBE
                || music.getMusicType() == MusicType.LOCAL_MP4;
        lockerBinding.ivCover.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayPaused() {
        lockerBinding.pageController.playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        lockerBinding.pageController.loadingProgress.setVisibility(View.GONE);
        lockerBinding.pageController.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayListCleared() {
        lockerBinding.pageController.titleText.setText("");
    }

    @Override
    public void onInfo(MusicPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start shows the spinner and the preparing image level. Buffering end hides
            // it and restores the level from the service's current play state.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                lockerBinding.pageController.loadingProgress.setVisibility(View.VISIBLE);
                lockerBinding.pageController.playButton.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                lockerBinding.pageController.loadingProgress.setVisibility(View.INVISIBLE);
                lockerBinding.pageController.playButton.setImageLevel(playService.getPlayState().ordinal());
                break;
        }
    }

    /**
     * 滑动解锁
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Pages are mirrored for RTL (see setupLockerViews). In LTR it unlocks after dragging 70% of the
        // way from page 0 to page 1. In RTL it starts on page 1 and unlocks once the offset toward
        // page 0 drops below 0.3.
        boolean scrollFinished;
        // E.g. in LTR, position 0 with offset 0.75 unlocks. In RTL, position 0 with offset 0.25
        // unlocks, while 0.5 does not.
        if (position == 0 && reversePages) {
            scrollFinished = positionOffset < 0.3;
        } else {
            scrollFinished = positionOffset > 0.7;
        }
        if (scrollFinished) {    // 结束Activity，解锁完成
            closeLocker();
        }
    }

    @Override
    public void onLocked() {
    }

    @Override
    public void onUnlocked() {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void readLowPowerMode() {
        // A missing extra or a null intent leaves lowPowerMode false.
        Intent intent = getIntent();
        if (intent != null) {
            lowPowerMode = intent.getBooleanExtra("low_power_mode_key", false);
        }
    }

    /**
     * 添加各种View的事件
     */
    private void bindClickListeners() {
        // Only play, next and previous are wired here; the favorite button gets its listener at
        // the end of setupLockerViews.
        lockerBinding.pageController.playButton.setOnClickListener(this);
        lockerBinding.pageController.nextButton.setOnClickListener(this);
        lockerBinding.pageController.prevButton.setOnClickListener(this);

        lockerBinding.pageController.playButton.setActivated(true);
    }

    /**
     * 刷新时间相关显示
     */
    public void refreshMusicState() {
        // Forwards to the presenter's updateTime and does nothing once viewController has been
        // cleared.
        if (viewController != null) {
            viewController.updateTime();
        }
    }

    /**
     * 刷新电量显示
     */
    public void refreshDownloadState() {
        // Forwards to the presenter's updateTextSize; called on battery changes and once during
        // setup.
        if (viewController != null) {
            viewController.updateTextSize();
        }
    }

    private void dimScreen() {
        // Dims only in low power mode and only after a brighten, animating from 0.9 to 0.1 over
        // 500 ms. From Android N the window alpha is animated with a light 0.1 dim; older versions
        // animate screenBrightness instead.
        if (!lowPowerMode) return;
        if (!brightened) return;
        brightened = false;
        brightnessAnimator = ValueAnimator.ofFloat(0.9f, 0.1f);
        brightnessAnimator.setDuration(500);
        brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lp.alpha = value;
                    lp.dimAmount = 0.1f;
                    window.setAttributes(lp);
                } else {
                    lp.screenBrightness = value;
                    window.setAttributes(lp);
                }
            }
        });
        brightnessAnimator.start();
    }

    private void brightenScreen() {
        if (!lowPowerMode) return;
        if (brightened) return;
        // Restarts the three-second timer before brightening, so dimScreen follows 3000 ms after
        // this call. The reverse animation runs from 0.1 to 0.9, with dimAmount 1 on N and later.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        brightened = true;
        brightnessAnimator = ValueAnimator.ofFloat(0.1f, 0.9f);
        brightnessAnimator.setDuration(500);
        brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lp.alpha = value;
                    lp.dimAmount = 1f;
                    window.setAttributes(lp);
                } else {
                    lp.screenBrightness = value;
                    window.setAttributes(lp);
                }
            }
        });
        brightnessAnimator.start();
    }

    /**
     * 初始化划屏view
     */
    private void setupLockerViews() {
        // The slide page is a plain inflated layout with no binding; the locker page's binding
        // feeds LockerClockPresenter.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.locker_slide_view, null);
        lockerBinding = LockerViewBinding.inflate(inflater, null);
        viewController = new LockerClockPresenter(lockerBinding);

        if (lowPowerMode) {
            lockerBinding.tvAppName.setVisibility(View.INVISIBLE);
            lockerBinding.background.setVisibility(View.VISIBLE);
        } else {
            lockerBinding.tvAppName.setVisibility(View.VISIBLE);
            lockerBinding.background.setVisibility(View.INVISIBLE);
        }

        bindClickListeners();

        PackageManager pm = getPackageManager();
        CharSequence appName = getApplicationInfo().loadLabel(pm);
        if (appName != null) {
            lockerBinding.tvAppName.setText(appName.toString());
        }

        // Uses the system wallpaper as the pager background. Any failure is only printed, and the
        // default background stays.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            binding.getRoot().setBackground(wallpaperDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list starts as [slide, locker]. For LTR it is reversed to [locker, slide] and page 0
        // is shown; for RTL it stays and page 1 is shown, so the locker page always opens first.
        List<View> views = new ArrayList<View>();
        views.add(view);
        views.add(lockerBinding.getRoot());
        if (!reversePages) {
            Collections.reverse(views);
        }

        ViewListPagerAdapter adapter = new ViewListPagerAdapter();
        adapter.setViews(views);
        binding.lockerViewPager.setAdapter(adapter);
        if (reversePages) {
            binding.lockerViewPager.setCurrentItem(1);
        } else {
            binding.lockerViewPager.setCurrentItem(0);
        }

        binding.lockerViewPager.addOnPageChangeListener(this);
        binding.lockerViewPager.setOnTouchListener(this);
        // Fills the clock and battery views at once instead of waiting for the first broadcast.
        refreshMusicState();
        refreshDownloadState();
        lockerBinding.pageController.favoriteButton.setOnClickListener(this);
    }

    private void togglePlayback() {
        if (playService != null) playService.playOrPause(true);
    }

    private void playNext() {
        if (playService != null) playService.playNext();
    }

    private void playPrevious() {
        if (playService != null) playService.playPrevious();
    }

    private void updateMusicInfo(Music music) {
        // The cover loads before the null check because loadCover handles a null music itself.
        loadCover(music);

        if (playService == null || music == null) {
            return;
        }

        lockerBinding.pageController.titleText.setText(music.getShowTitle());
        lockerBinding.pageController.artistText.setText(music.getArtistName());

        boolean isPreparing = playService.isPreparing();
        if (isPreparing) lockerBinding.pageController.loadingProgress.setVisibility(View.VISIBLE);

        // The favorite selection reflects DaoManager.containsMusic for this track.
        lockerBinding.pageController.favoriteButton.setSelected(DaoManager.getInstance().containsMusic(music));

        lockerBinding.pageController.playButton.setImageLevel(playService.getPlayState().ordinal());
        // For video types the cover is hidden only while playing; audio always shows it.
        if (music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4) {
            boolean isPlaying = playService.isPlaying();
            lockerBinding.ivCover.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        } else {
            lockerBinding.ivCover.setVisibility(View.VISIBLE);
        }
    }

    private void loadCover(Music music) {
        if (music == null) return;
        // Reloads only when the track differs by equals from the last one, so repeated updates for
        // the same track don't restart the crossfade. The old request is cleared first.
        if (currentMusic == null || !currentMusic.equals(music)) {
            currentMusic = music;
            lockerBinding.playView.setVisibility(View.VISIBLE);
            lockerBinding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(this).clear(lockerBinding.ivCover);
            ImageLoader.with(this)
                    .load(CoverUtils.getCoverImage(music))
                    .apply(ImageOptions.placeholderSmall)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(lockerBinding.ivCover);
        }
    }

    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
            } else {
                MusicHelper.toggleFavorite(music);
                // Flips the button locally instead of re-reading DaoManager. An empty queue shows
                // a toast and changes nothing.
                lockerBinding.pageController.favoriteButton.setSelected(!lockerBinding.pageController.favoriteButton.isSelected());
            }
        }
    }
}
