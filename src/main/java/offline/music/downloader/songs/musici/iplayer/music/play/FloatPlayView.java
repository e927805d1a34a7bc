/*
 * Implements the draggable overlay view for the floating video player. It inflates the popup
 * layout and registers itself as a listener on the given PlayService. It then mirrors playback
 * into the play button's image level, a buffering spinner and a cover thumbnail.
 * FloatWindowManager builds it and passes in the WindowManager and LayoutParams through setWindow.
 * setWindow must be called before any touch arrives, because onTouchEvent reads and writes those
 * params. Button clicks go straight to the service to skip to the next track, resume or stop.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayServiceListener;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

import com.sound.music.player.MusicPlayer;

@SuppressLint("ViewConstructor")
public class FloatPlayView extends FrameLayout implements View.OnClickListener, PlayServiceListener {
    /**
     * Inflated with this view as the layout parent but not attached, then added at index 0 in
     * initViews.
     */
    private final View rootView;
    /**
     * Wall-clock time of ACTION_DOWN in milliseconds; ACTION_UP compares against it to tell a tap
     * from a drag.
     */
    private long pressTime = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * A value of -1 means no saved position; FloatWindowManager.updateFloatLayout replaces -1 with
     * its default position.
     */
    private float floatX = -1;
    private float floatY = -1;
    /**
     * Window position at ACTION_DOWN; the drag adds the finger's raw-coordinate offset from
     * touchRawX and touchRawY to it.
     */
    private int downX;
    private int downY;
    private float touchRawX;
    private float touchRawY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView thumbView;
    private ImageView playButton;
    private ProgressBar progressBar;
    private Music currentMusic;
    private ViewGroup playView;
    /**
     * Set and cleared by the attach and detach callbacks, so dragging only calls updateViewLayout
     * while the view is in a window.
     */
    private boolean attached = false;
    private PlayService service;

    public FloatPlayView(Context context, PlayService service) {
        super(context);
        this.service = service;
        // The listener is registered before the child views are looked up, so callbacks are tied
        // to this view for as long as the service keeps it.
        this.service.addListener(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_player_layout, this, false);
        initViews();
        updateScreenSize();
    }

    private void initViews() {
        playView = rootView.findViewById(R.id.play_view);
        playButton = rootView.findViewById(R.id.play_button);
        thumbView = rootView.findViewById(R.id.thumb);
        playButton.setOnClickListener(this);
        rootView.findViewById(R.id.next_button).setOnClickListener(this);
        rootView.findViewById(R.id.close_button).setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.progress);

        // Initial sync with whatever is already loaded; a null track returns early and leaves the
        // button and thumb at their layout defaults.
        onMusicChanged(service.getCurrentMusic());
        updateProgressVisibility(FloatWindowManager.getInstance().getMode());
        // -1 is MATCH_PARENT, so the inflated root fills this frame.
        LayoutParams layoutParams = new LayoutParams(-1, -1, Gravity.CENTER);

        addView(rootView, 0, layoutParams);
    }

    /**
     * The result depends only on whether the service is preparing. INVISIBLE keeps the spinner's
     * layout space.
     */
    public void updateProgressVisibility(WindowMode mode){
        if(service != null && service.isPreparing()){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setWindow(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    /**
     * Only ever reveals the cover. While the service is playing, the thumb is left in whatever
     * state it already has.
     */
    public void showThumb() {
        if (service != null && !service.isPlaying()) {
            thumbView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captured once at construction and used as the bounds for dragging.
     */
    private void updateScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = layoutParams.x;
                downY = layoutParams.y;
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                pressTime = System.currentTimeMillis();
                // Consuming DOWN is what makes the view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: window at x=100 and finger down at raw x=300, then moved to raw x=340,
                // gives newX=140.
                int newX = (int) (downX + event.getRawX() - touchRawX);
                int newY = (int) (downY + event.getRawY() - touchRawY);
                // The clamps keep the whole view on screen; with screenWidth 1080 and a view 300
                // wide, x stays within 0..780.
                if (newX < 0) {
                    newX = 0;
                }
                if (newX > screenWidth - getWidth()) {
                    newX = screenWidth - getWidth();
                }
                if (newY < 0) {
                    newY = 0;
                }
                if (newY > screenHeight - getHeight()) {
                    newY = screenHeight - getHeight();
                }
                // Skips the window update when clamping leaves the position unchanged, for example
                // when pushing against an edge.
                if (layoutParams.x == newX && layoutParams.y == newY) {
                    break;
                }

                layoutParams.x = newX;
                layoutParams.y = newY;
                if(attached) {
                    windowManager.updateViewLayout(this, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // a short press counts as a tap
                if (System.currentTimeMillis() - pressTime < 150) {
                    // Only elapsed time is checked, not distance moved, so a quick short drag also
                    // counts as a tap.
                    playSoundEffect(SoundEffectConstants.CLICK);
                    Navigator.showTrendingNotification(getContext());
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // MOVE and UP fall through to here and report the event as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            closePlayer();
        } else if (id == R.id.next_button) {
            if(service != null) {
                service.playNext();
            }
        } else if (id == R.id.play_button) {
            if(service != null) {
                service.resume();
            }
        }
    }

    /**
     * Only tells the service to stop; removing the window is not done here.
     */
    private void closePlayer(){
        if(service != null){
            service.stop();
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        if (music == null) {
            return;
        }
        // The button's image level is the ordinal of the service's play state, so reordering
        // PlayerState changes which level is shown.
        playButton.setImageLevel(service.getPlayState().ordinal());
        boolean flag = service.isPreparing();
        // The spinner is shown here but never hidden here; onPlayStarted, onPlayPaused and the end of
        // buffering hide it.
        if (flag) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loadCover(music);
        //show thumb if playing local video
        if (music.getMusicType() != MusicType.YOUTUBE && music.getMusicType() != MusicType.LOCAL_MP4) {
            thumbView.setVisibility(View.VISIBLE);
        }else{
            boolean playing = service.isPlaying();
            thumbView.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int currentPosition) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayStarted() {
        playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        progressBar.setVisibility(View.INVISIBLE);

        Music music = service.getCurrentMusic();
        // Assumes the service has a current track whenever playback starts.
        boolean isVideo = music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
        thumbView.setVisibility(isVideo ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayPaused() {
        playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayCompleted() {

    }

    public void onBuffering() {

    }

    @Override
    public void onInfo(MusicPlayer player, int what, int extra) {
        switch (what){
            // Buffering start shows the spinner and the cover over the video. Buffering end hides
            // both whatever the track type.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.INVISIBLE);
                thumbView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPlayStopped() {

    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {

    }

    public void onLoading() {

    }

    public void onLoadComplete() {

    }

    @Override
    public void onPlayListChanged() {

    }

    private void loadCover(Music music) {
        // Reloads only when the track differs by equals. Clearing first drops any earlier request
        // on thumbView, so an older cover cannot land after the new one.
        if (currentMusic == null || !currentMusic.equals(music)) {
            currentMusic = music;
            ImageLoader.with(this).clear(thumbView);
            ImageLoader.with(this).load(CoverUtils.getCoverImage(music))
                    .apply(ImageOptions.placeholderLarge)
                    .into(thumbView);
        }
    }

    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public ViewGroup getPlayView(){
        return playView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }
}
