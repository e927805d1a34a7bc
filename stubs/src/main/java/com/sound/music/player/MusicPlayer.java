// Stand-in for the maker's player library (com.sound.music.player.MusicPlayer, not served by any registry): the
// base of the players with the listeners they report to.
package com.sound.music.player;

import android.view.ViewGroup;

public abstract class MusicPlayer implements Playback {

    public interface OnPlayerPreparedListener {
        void onPlayerPrepared();
    }

    public interface OnStartPlayingListener {
        void onStartPlaying();
    }

    public interface OnPlayerStartedListener {
        void onPlayerStarted(MusicPlayer musicPlayer);
    }

    public interface OnPlayerInfoListener {
        boolean onPlayerInfo(MusicPlayer musicPlayer, int what, int extra);
    }

    public interface OnPlaybackErrorListener {
        boolean onPlaybackError(MusicPlayer musicPlayer, int what, int extra);
    }

    public interface OnBufferingProgressListener {
        void onBufferingProgress(MusicPlayer musicPlayer, int percent);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int millis);
    }

    public interface OnPlaybackCompletedListener {
        void onPlaybackCompleted(MusicPlayer musicPlayer);
    }

    protected OnPlayerPreparedListener onPlayerPreparedListener;
    protected OnStartPlayingListener onStartPlayingListener;
    protected OnPlayerStartedListener onPlayerStartedListener;
    protected OnPlayerInfoListener onPlayerInfoListener;
    protected OnPlaybackErrorListener onPlaybackErrorListener;
    protected OnBufferingProgressListener onBufferingProgressListener;
    protected OnProgressChangedListener onProgressChangedListener;
    protected OnPlaybackCompletedListener onPlaybackCompletedListener;

    public void setOnPlayerPreparedListener(OnPlayerPreparedListener listener) {
        onPlayerPreparedListener = listener;
    }

    public void setOnStartPlayingListener(OnStartPlayingListener listener) {
        onStartPlayingListener = listener;
    }

    public void setOnPlayerStartedListener(OnPlayerStartedListener listener) {
        onPlayerStartedListener = listener;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
        onPlayerInfoListener = listener;
    }

    public void setOnPlaybackErrorListener(OnPlaybackErrorListener listener) {
        onPlaybackErrorListener = listener;
    }

    public void setOnBufferingProgressListener(OnBufferingProgressListener listener) {
        onBufferingProgressListener = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setOnPlaybackCompletedListener(OnPlaybackCompletedListener listener) {
        onPlaybackCompletedListener = listener;
    }

    /** Shows the player's picture in view while it is the current player. */
    public abstract void attachView(ViewGroup view, boolean isCurrent);

    /** Reports the start: onPlayerStarted, then onStartPlaying. */
    protected void notifyStarted() {
        if (onPlayerStartedListener != null) {
            onPlayerStartedListener.onPlayerStarted(this);
        }
        if (onStartPlayingListener != null) {
            onStartPlayingListener.onStartPlaying();
        }
    }

    protected void notifyPrepared() {
        if (onPlayerPreparedListener != null) {
            onPlayerPreparedListener.onPlayerPrepared();
        }
    }

    protected void notifyProgress() {
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(getPosition());
        }
    }

    protected void notifyCompleted() {
        if (onPlaybackCompletedListener != null) {
            onPlaybackCompletedListener.onPlaybackCompleted(this);
        }
    }
}
