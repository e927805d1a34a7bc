// Stand-in for the maker's player library (com.sound.music.player.local.LocalPlayer, not served by any registry):
// real playback of files and stream URLs on android.media.MediaPlayer. Prepare, start, pause, seek, progress (once
// a second while playing), buffering, info, completion and errors are reported through the MusicPlayer listeners.
// In local-playback (video) mode the picture is shown in a SurfaceView inside the attached view.
package com.sound.music.player.local;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sound.music.player.MusicPlayer;

import java.io.IOException;

public class LocalPlayer extends MusicPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback {

    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * One audio session for every LocalPlayer, taken from the first MediaPlayer, so effects bound to it (the
     * equalizer) stay on when the player is re-created.
     */
    private static int audioSessionId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    private ViewGroup attachedView;
    private boolean current = true;
    private boolean localPlayback;
    private SurfaceView surfaceView;
    private SurfaceHolder display;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            notifyProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public LocalPlayer(Context context) {
        mediaPlayer = createMediaPlayer();
    }

    private MediaPlayer createMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        if (audioSessionId == 0) {
            audioSessionId = player.getAudioSessionId();
        } else {
            player.setAudioSessionId(audioSessionId);
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        if (display != null) {
            player.setDisplay(display);
        }
        return player;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        mediaPlayer.setDataSource(path);
    }

    /** Prepares asynchronously; onPlayerPrepared follows. */
    @Override
    public void prepare() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void startPlayback() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        notifyStarted();
    }

    @Override
    public void pausePlayback() {
        pause();
    }

    @Override
    public void pause() {
        handler.removeCallbacks(progressTick);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTick);
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
    }

    /** The service holds the audio focus itself; this player requests none, so it has none to give back. */
    public void abandonFocus() {
    }

    @Override
    public void seekTo(int millis) {
        if (prepared) {
            mediaPlayer.seekTo(millis);
        }
    }

    @Override
    public int getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getAudioSessionId() {
        return audioSessionId;
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isLocalPlayback() {
        return localPlayback;
    }

    public void setLocalPlayback(boolean localPlayback) {
        this.localPlayback = localPlayback;
        updateSurface();
    }

    public ViewGroup getAttachedView() {
        return attachedView;
    }

    public void attachView(ViewGroup view) {
        attachedView = view;
        updateSurface();
    }

    @Override
    public void attachView(ViewGroup view, boolean isCurrent) {
        attachedView = view;
        current = isCurrent;
        updateSurface();
    }

    /** The surface is in the attached view only while this player is current and in local-playback mode. */
    private void updateSurface() {
        boolean show = attachedView != null && current && localPlayback;
        if (surfaceView != null && surfaceView.getParent() != null && (!show || surfaceView.getParent() != attachedView)) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (show && (surfaceView == null || surfaceView.getParent() == null)) {
            if (surfaceView == null) {
                surfaceView = new SurfaceView(attachedView.getContext());
                surfaceView.getHolder().addCallback(this);
            }
            attachedView.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        display = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        notifyPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTick);
        notifyCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTick);
        prepared = false;
        return onPlaybackErrorListener != null && onPlaybackErrorListener.onPlaybackError(this, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return onPlayerInfoListener != null && onPlayerInfoListener.onPlayerInfo(this, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (onBufferingProgressListener != null) {
            onBufferingProgressListener.onBufferingProgress(this, percent);
        }
    }
}
