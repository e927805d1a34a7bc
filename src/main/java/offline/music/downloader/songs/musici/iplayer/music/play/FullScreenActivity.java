/*
 * Shows a full-screen player that keeps the display on, attaches the play service's video output
 * to a container and mirrors playback state from the service callbacks: title, cover, play/pause
 * icon, seek and bottom progress bars, buffering and the loading spinner. Touches on the gesture
 * layer toggle an overlay of controls, which hides itself after a delay through a posted runnable.
 * Lock mode leaves only the lock button reachable and turns back presses into a hint. While the
 * user drags the seek bar, a seeking flag stops progress ticks from moving it, and the position is
 * sent to the service on release. For YOUTUBE items the cover thumbnail is hidden while playing
 * and shown otherwise.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sound.music.player.MusicPlayer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerActivity;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FullscreenPlayerBinding;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.WindowUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全屏模式
 */
public class FullScreenActivity extends BasePlayerActivity<FullscreenPlayerBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Both alpha animations are loaded once in setupViews and reused for every show and hide of
     * the overlay pieces, so they must be loaded before the first showControls call.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * Seek-bar position in milliseconds at which the current-time label was last refreshed;
     * updateMusicInfo resets it to 0 on each track change.
     */
    private int lastProgress;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, onProgress
     * leaves both bars alone so the thumb is not pulled away from the user's finger.
     */
    private boolean seeking;
    /**
     * While true, showControls and hideControls touch only the lock button and leave the main
     * controls and bottom bar as they are, and back presses only show an unlock hint.
     */
    private boolean locked;
    /**
     * Tracks whether the overlay is shown; the gesture listener uses it to choose between
     * hideControls and showControls, and both methods use it to skip a repeated show or hide.
     */
    private boolean controlsVisible;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen on
        try {
            // Keeps the screen on while this activity is in front; a NoSuchMethodError here is
            // swallowed so that setupViews still runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NoSuchMethodError ignored) {
        }

        setupViews();
    }

    @Override
    public void handleBackPressed() {

        // While locked, back does not leave the screen and only shows a toast that says how to
        // unlock.
        if (locked) {
            Toast.makeText(getApplicationContext(), R.string.tips_fullscreen_unlock, Toast.LENGTH_SHORT).show();
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The exit and back icons both go through onBackPressed, so they behave the same.
            case R.id.iv_exit:
                onBackPressed();
                break;
            case R.id.iv_lock:
                toggleLock();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // The video output is attached only when a track is loaded, either paused or playing;
        // otherwise the container stays empty until onPlayListChanged attaches it.
        if (playService.isPaused() || playService.isPlaying()) {
            attachPlayerView();
        }
        updateMusicInfo(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        updateMusicInfo(music);
    }

    @Override
    public void onPlayStarted() {
        // Both bars take the service duration in milliseconds as their maximum, and the time label
        // restarts from the start text because playback has just begun.
        binding.controller.seekBar.setMax(playService.getDuration());
        binding.controller.seekBar.setProgress(playService.getCurrentPosition());
        binding.controller.tvCurrentTime.setText(R.string.play_time_start);
        binding.controller.tvTotalTime.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
        binding.controller.bottomProgressBar.setProgress(playService.getCurrentPosition());
        binding.controller.bottomProgressBar.setMax(playService.getDuration());
        binding.controller.loadingView.setVisibility(View.INVISIBLE);
        binding.controller.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());

        // Once a YOUTUBE item starts, its thumbnail becomes invisible; other types keep the cover
        // shown.
        boolean youtube = playService.getCurrentMusic().getMusicType() == MusicType.YOUTUBE;
        binding.thumb.setVisibility(youtube ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayPaused() {
        binding.controller.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.controller.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgress(int progress) {

        // Ticks are dropped while the user drags, so the thumb stays where the finger put it.
        if (!seeking) {
            // A maximum of 0 means updateMusicInfo set up the bars before the track was playing,
            // so the first tick fills in the duration and the total-time label.
            if (binding.controller.seekBar.getMax() <= 0) {
                binding.controller.seekBar.setMax(playService.getDuration());
                binding.controller.tvTotalTime.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
                binding.controller.bottomProgressBar.setMax(playService.getDuration());
            }
            binding.controller.seekBar.setProgress(progress);
            binding.controller.bottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

        // A percent of 0 is ignored, so the secondary progress keeps its last value. The product
        // is taken before dividing so integer division doesn't round it to 0: with a maximum of
        // 200000 ms and 25 %, 200000 * 25 / 100 gives 50000.
        if (percent > 0) {
            binding.controller.seekBar.setSecondaryProgress(binding.controller.seekBar.getMax() * percent / 100);
            binding.controller.bottomProgressBar.setSecondaryProgress(binding.controller.seekBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onPlayListChanged() {
        super.onPlayListChanged();
        // The player view is attached again after the list changes, so the container shows the
        // output of the new playback.
        attachPlayerView();
    }

    private void attachPlayerView() {

        if (playService != null) {
            playService.attachView(binding.fullscreenPlayContainer);
        }
    }

    @Override
    public void onPlayStopped() {
        // Clears the favorite icon, the title and both seek-bar progresses, then closes the screen
        // because nothing is left to show.
        binding.controller.ivFavorites.setSelected(false);
        binding.controller.tvTitle.setText("");
        binding.controller.seekBar.setProgress(0);
        binding.controller.seekBar.setSecondaryProgress(0);
        finish();
    }

    @Override
    public void onInfo(MusicPlayer mp, int state, int extra) {
        switch (state) {
            // When buffering starts, the spinner is shown and the icon switches to preparing; when
            // it ends, the icon goes back to whatever state the service now reports.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.controller.loadingView.setVisibility(View.VISIBLE);
                binding.controller.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.controller.loadingView.setVisibility(View.INVISIBLE);
                binding.controller.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the main seek bar is handled here, and its progress is in milliseconds.
        if (seekBar == binding.controller.seekBar) {
            // Refresh the time label only after at least one second of change
            if (Math.abs(progress - lastProgress) >= 1000) {
                // With lastProgress at 5000, a progress of 5600 leaves the label alone while 6000
                // sets it and stores 6000; because of abs, jumping backward by a second or more
                // updates it too.
                binding.controller.tvCurrentTime.setText(TimeUtils.formatMinutesSeconds(progress));
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting the flag here is what makes onProgress skip its updates until the touch ends.
        if (seekBar == binding.controller.seekBar) {
            seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Returns early when the service isn't bound.
        if (playService == null) {
            return;
        }
        if (seekBar == binding.controller.seekBar) {
            seeking = false;
            // A seek is sent only when a track is loaded; otherwise the bar snaps back to 0, since
            // there is nothing to seek in.
            if (playService.isPlaying() || playService.isPaused()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Subscribe
    public void onEvent(DbChangedSubscriber subscriber) {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Only favorite-change events refresh the heart, and they read back from DaoManager
            // whether the current track is stored there.
            if (TextUtils.equals(subscriber.getEventName(), "MUSIC_FAVORITE_EVENT")) {
                binding.controller.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));
            }
        }
    }

    private void togglePlay() {

        if (playService != null) {
            playService.playOrPause(true);
        }
    }

    private void playNext() {

        if (playService != null) {
            playService.playNextWithMode(true);
        }
    }

    private void playPrevious() {

        if (playService != null) {
            playService.playPreviousWithMode(true);
        }
    }

    private void toggleFavorite() {

        if (playService != null) {
            Music current = playService.getCurrentMusic();
            // A null current track means the playlist is empty, so a toast is shown and nothing is
            // toggled.
            if (current == null) {
                Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            MusicHelper.toggleFavorite(current);
            // The icon is flipped locally at once; when a MUSIC_FAVORITE_EVENT arrives, onEvent
            // sets it again from DaoManager.
            binding.controller.ivFavorites.setSelected(!binding.controller.ivFavorites.isSelected());
        }
    }



    private void setupViews() {

        WindowUtils.applyWindowOptions(this, true, true);
        WindowUtils.setLowProfile(this);
        fadeInAnim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.anim_alpha_in);
        fadeOutAnim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.anim_alpha_out);
        // Each touch on the gesture layer toggles the overlay. Returning false leaves the event
        // unconsumed, so other handlers still receive it.
        binding.controller.gestureLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (FullScreenActivity.this.controlsVisible) {
                    hideControls();
                } else {
                    // When shown from a touch, the overlay hides again after 2000 ms unless it is
                    // touched again first.
                    showControls(2000);
                }
                return false;
            }
        });

        binding.controller.ivPlay.setOnClickListener(this);
        binding.controller.ivPrev.setOnClickListener(this);
        binding.controller.ivNext.setOnClickListener(this);
        binding.controller.ivFavorites.setOnClickListener(this);
        binding.controller.ivLock.setOnClickListener(this);
        binding.controller.ivExit.setOnClickListener(this);
        binding.controller.ivBack.setOnClickListener(this);
        binding.controller.seekBar.setOnSeekBarChangeListener(this);

        // The screen opens with the controls visible, and they hide themselves after 2 seconds.
        showControls(2000);
    }

    /**
     * showControls posts this on gestureLayout and removes it first each time, so at most one hide
     * is pending and every show restarts the delay.
     */
    protected final Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hideControls();
        }
    };

    /**
     * The lock button is always shown; the main controls appear only when unlocked, and then the
     * thin bottom progress bar fades out in their place. A timeout of 0 keeps the overlay up until
     * the next touch.
     */
    private void showControls(int timeout) {
        if (!controlsVisible) {
            binding.controller.ivLock.setVisibility(View.VISIBLE);
            if (!locked) {
                showControlViews();
            }
            if (!locked) {
                binding.controller.bottomProgressBar.setVisibility(View.GONE);
                binding.controller.bottomProgressBar.startAnimation(fadeOutAnim);
            }
            this.controlsVisible = true;
        }
        binding.controller.gestureLayout.removeCallbacks(hideRunnable);
        if (timeout != 0) {
            binding.controller.gestureLayout.postDelayed(hideRunnable, timeout);
        }
    }

    /**
     * Reverses showControls. When locked, only the lock button is hidden, since the main controls
     * were never shown. When unlocked, the controls fade out, the bottom progress bar fades back
     * in and fullscreen and low-profile mode are applied again.
     */
    public void hideControls() {
        if (controlsVisible) {
            binding.controller.ivLock.setVisibility(View.GONE);
            if (!locked) {
                hideControlViews();
                WindowUtils.setFullscreen(this);
                WindowUtils.setLowProfile(this);
            }
            if (!locked) {
                binding.controller.bottomProgressBar.setVisibility(View.VISIBLE);
                binding.controller.bottomProgressBar.startAnimation(fadeInAnim);
            }

            controlsVisible = false;
        }
    }

    private void showControlViews() {
        // Top bar, bottom bar and control layout fade in together; the favorite icon appears with
        // no animation.
        binding.controller.bottomBar.setVisibility(View.VISIBLE);
        binding.controller.bottomBar.startAnimation(fadeInAnim);
        binding.controller.topBar.setVisibility(View.VISIBLE);
        binding.controller.topBar.startAnimation(fadeInAnim);
        binding.controller.controlLayout.startAnimation(fadeInAnim);
        binding.controller.controlLayout.setVisibility(View.VISIBLE);
        binding.controller.ivFavorites.setVisibility(View.VISIBLE);
    }

    private void hideControlViews() {
        // The top and bottom bars become GONE, while the control layout and favorite icon become
        // INVISIBLE and keep their space in the layout.
        binding.controller.topBar.setVisibility(View.GONE);
        binding.controller.topBar.startAnimation(fadeOutAnim);
        binding.controller.bottomBar.setVisibility(View.GONE);
        binding.controller.bottomBar.startAnimation(fadeOutAnim);
        binding.controller.controlLayout.setVisibility(View.INVISIBLE);
        binding.controller.controlLayout.startAnimation(fadeOutAnim);
        binding.controller.ivFavorites.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlocking clears controlsVisible first so that showControls runs its full show path even
     * though the lock button is already visible. Locking calls hideControls before setting locked,
     * so the main controls are hidden through the unlocked path rather than left on screen.
     */
    private void toggleLock() {

        if (locked) {
            locked = false;
            controlsVisible = false;
            showControls(2000);
            binding.controller.ivLock.setSelected(false);
            Toast.makeText(getApplicationContext(), R.string.common_unlocked, Toast.LENGTH_SHORT).show();
        } else {
            hideControls();
            locked = true;
            binding.controller.ivLock.setSelected(true);
            Toast.makeText(getApplicationContext(), R.string.common_locked, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the thumbnail's previous request before starting a new one. The cover is loaded
     * without the memory cache and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
     * It fades in by crossfade, and the background color is shown if loading fails.
     */
    private void loadCover(Music music) {
        ImageLoader.with(this)
                .clear(this.binding.thumb);
        ImageLoader.with(this)
                .load(CoverUtils.getCoverImage(music))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .error(R.color.background_color))
                .transition(new DrawableTransitionOptions().crossFade())
            .into(this.binding.thumb);

    }

    /**
     * Does nothing if the service isn't bound or music is null. Otherwise it resets the labels and
     * bars for the new track and reads the play state, favorite flag and cover again.
     */
    private void updateMusicInfo(Music music) {

        if (playService == null || music == null) {
            return;
        }
        binding.controller.tvTitle.setText(music.getShowTitle());
        lastProgress = 0;
        binding.controller.tvCurrentTime.setText(R.string.play_time_start);
        // Max stays 0 unless playing. onProgress then sets the real duration on the first
        // tick.
        binding.controller.seekBar.setMax((playService.isPlaying() ? playService.getDuration() : 0));
        // Progress is taken from the service only while playing; when paused or idle, both bars
        // start at 0.
        binding.controller.seekBar.setProgress((playService.isPlaying() ? playService.getCurrentPosition() : 0));
        binding.controller.bottomProgressBar.setProgress((playService.isPlaying() ? playService.getCurrentPosition() : 0));
        binding.controller.seekBar.setSecondaryProgress(0);
        binding.controller.bottomProgressBar.setMax((playService.isPlaying() ? playService.getDuration() : 0));
        // The total time shows the duration for a paused track as well, even though the bars'
        // maximum stays 0 until the first progress tick.
        if (playService.isPlaying() || playService.isPaused()) {
            binding.controller.tvTotalTime.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
        } else {
            binding.controller.tvTotalTime.setText(R.string.play_time_start);
        }
        // The loading view is only shown here. onPlayStarted or the end of buffering hides it.
        if (playService.isPreparing()) {
            binding.controller.loadingView.setVisibility(View.VISIBLE);
        }
        binding.controller.ivPlay.setImageLevel(playService.getPlayState().ordinal());
        // The heart reflects whether DaoManager currently stores this track.
        binding.controller.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));


        loadCover(music);

        // The thumbnail is hidden for a YOUTUBE item only while it is playing; any other type
        // always shows its cover.
        if (music.getMusicType() == MusicType.YOUTUBE) {
            boolean playing = playService.isPlaying();
            binding.thumb.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.thumb.setVisibility(View.VISIBLE);
        }
    }
}
