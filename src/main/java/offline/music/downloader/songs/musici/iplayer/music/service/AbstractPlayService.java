/*
 * Base playback service that owns a LocalPlayer and a YoutubePlayer and keeps currentPlayer
 * pointing at whichever one should play the current Music. Both players report to this service
 * through the same set of listeners, whose callbacks here do nothing and are left for subclasses
 * to override. switchPlayer picks the YouTube player only for undownloaded YouTube tracks while
 * the enabled flag holds, and pauses the other player when the choice changes. Each player has its
 * listeners detached before it is freed. The local player can be rebuilt in place while keeping
 * its attached view and playback mode.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import android.app.Service;
import android.view.ViewGroup;

import com.sound.music.player.MusicPlayer;
import com.sound.music.player.local.LocalPlayer;
import com.sound.music.player.youtube.YoutubePlayer;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public abstract class AbstractPlayService extends Service implements MusicPlayer.OnPlayerPreparedListener, MusicPlayer.OnStartPlayingListener, MusicPlayer.OnPlayerStartedListener,
        MusicPlayer.OnPlayerInfoListener, MusicPlayer.OnPlaybackErrorListener, MusicPlayer.OnBufferingProgressListener,
        MusicPlayer.OnProgressChangedListener, MusicPlayer.OnPlaybackCompletedListener {

    /**
     * Control whether the service is allowed to play youtube preview files.
     * As soon as a problem occurs while this type of playback is initialized
     * this flag turns false and youtube playback will be unavailable.
     */
    protected boolean enabled = true;

    /**
     * Points at localPlayer after onCreate and is changed by switchPlayer and resetLocalPlayer.
     */
    private MusicPlayer currentPlayer;

    protected LocalPlayer localPlayer;

    protected YoutubePlayer youtubePlayer;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both fields are still null here, so resetLocalPlayer sees currentPlayer == localPlayer
        // as true and already points currentPlayer at the new local player.
        resetLocalPlayer();
        initYoutubePlayer();

        currentPlayer = localPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        release();
    }

    /**
     * Once disabled, this returns false without trying. A RuntimeException during construction
     * turns enabled off for the rest of this service's life.
     */
    protected boolean initYoutubePlayer() {
        if (!enabled) {
            return false;
        }

        try {
            // Any earlier YouTube player is released first, so only the new instance holds this
            // service's listeners.
            releaseYoutubePlayer();
            youtubePlayer = new YoutubePlayer(this);
            attachListeners(youtubePlayer);
        } catch (RuntimeException e) {
            // The youtube player could not be created, so youtube playback stays off
            enabled = false;
        }
        return enabled;
    }

    protected void resetLocalPlayer() {
        // Recorded before the release so the new player can take over the current role. For
        // example, after pausePlayback resets the current local player, the fresh one is still
        // current.
        boolean currentPlayerStatus = currentPlayer == localPlayer;

        ViewGroup lastAttachedView = null;
        boolean isLocalPlayback = false;
        if (localPlayer != null) {
            // An existing player that has no MediaPlayer is left as it is, and nothing is rebuilt.
            if (localPlayer.getMediaPlayer() == null) return;
            lastAttachedView = localPlayer.getAttachedView();
            isLocalPlayback = localPlayer.isLocalPlayback();
        }

        releaseLocalPlayer();
        localPlayer = new LocalPlayer(this);
        attachListeners(localPlayer);

        if (currentPlayerStatus) currentPlayer = localPlayer;
        if (lastAttachedView != null) localPlayer.attachView(lastAttachedView);
        // The playback mode carries over from the old player; with no previous player it is false.
        localPlayer.setLocalPlayback(isLocalPlayback);
    }

    private void attachListeners(MusicPlayer musicPlayer) {
        if (musicPlayer != null) {
            musicPlayer.setOnStartPlayingListener(this);
            musicPlayer.setOnPlayerStartedListener(this);
            musicPlayer.setOnPlayerInfoListener(this);
            musicPlayer.setOnProgressChangedListener(this);
            musicPlayer.setOnPlayerPreparedListener(this);
            musicPlayer.setOnPlaybackCompletedListener(this);
            musicPlayer.setOnBufferingProgressListener(this);
            musicPlayer.setOnPlaybackErrorListener(this);
        }
    }

    private void detachListeners(MusicPlayer musicPlayer) {
        if (musicPlayer != null) {
            musicPlayer.setOnStartPlayingListener(null);
            musicPlayer.setOnPlayerStartedListener(null);
            musicPlayer.setOnPlayerInfoListener(null);
            musicPlayer.setOnProgressChangedListener(null);
            musicPlayer.setOnPlayerPreparedListener(null);
            musicPlayer.setOnPlaybackCompletedListener(null);
            musicPlayer.setOnBufferingProgressListener(null);
            musicPlayer.setOnPlaybackErrorListener(null);
        }
    }

    protected void release() {
        releaseLocalPlayer();
        releaseYoutubePlayer();
    }

    private void releaseLocalPlayer() {
        if (localPlayer != null) {
            // Listeners are detached first so callbacks raised during teardown don't reach the
            // service.
            detachListeners(localPlayer);
            localPlayer.releasePlayer();
            localPlayer.abandonFocus();
            localPlayer.pause();
            localPlayer = null;
        }
    }

    private void releaseYoutubePlayer() {
        // Guarded by enabled, so once it is false an existing youtubePlayer is neither released
        // nor cleared here.
        if (enabled && youtubePlayer != null) {
            detachListeners(youtubePlayer);
            youtubePlayer.release();
            youtubePlayer = null;
        }
    }

    /**
     * Only the current player is affected. The YouTube player is stopped and its inner player
     * released, while the local player is replaced entirely through resetLocalPlayer.
     */
    protected void pausePlayback() {
        if (enabled && youtubePlayer != null && currentPlayer == youtubePlayer) {
            youtubePlayer.stop();
            youtubePlayer.releasePlayer();
        }
        if (localPlayer != null && currentPlayer == localPlayer) {
            resetLocalPlayer();
        }
    }

    /**
     * Unlike pausePlayback, this stops both players whichever one is current, and keeps both
     * objects.
     */
    protected void stopPlayback() {
        if (enabled && youtubePlayer != null) {
            youtubePlayer.stop();
        }
        if (localPlayer != null) {
            localPlayer.stop();
            localPlayer.releasePlayer();
            localPlayer.abandonFocus();
        }
    }

    @Override
    public void onPlayerPrepared() {

    }

    protected void switchPlayer(Music music) {
        if (music == null) return;

        // For example, an undownloaded YouTube track selects the YouTube player, while a
        // downloaded YouTube track, or any other type, goes to the local player.
        if (enabled && music.getMusicType() == MusicType.YOUTUBE && !music.isDownloaded()) {
            if (currentPlayer != youtubePlayer) {
                currentPlayer = youtubePlayer;
                if (localPlayer != null) {
                    localPlayer.pause();
                }
            }
        } else {
            if (currentPlayer != localPlayer) {
                currentPlayer = localPlayer;
                if (enabled && youtubePlayer != null) {
                    youtubePlayer.pause();
                }
            }

            // Local playback mode is on for YouTube tracks that reach this branch and for
            // LOCAL_MP4 tracks. For other types the local player is also paused.
            boolean isLocalPlayback = music.getMusicType() == MusicType.YOUTUBE || music.getMusicType() == MusicType.LOCAL_MP4;
            localPlayer.setLocalPlayback(isLocalPlayback);
            if (!isLocalPlayback) localPlayer.pause();
        }
    }

    @Override
    public void onProgressChanged(int progressMillis) {

    }

    @Override
    public void onPlaybackCompleted(MusicPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingProgress(MusicPlayer musicPlayer, int percent) {

    }

    @Override
    public boolean onPlaybackError(MusicPlayer musicPlayer, int what, int extra) {
        return true;
    }

    @Override
    public void onStartPlaying() {

    }

    @Override
    public void onPlayerStarted(MusicPlayer musicPlayer) {

    }

    @Override
    public boolean onPlayerInfo(MusicPlayer musicPlayer, int what, int extra) {
        return true;
    }

    /**
     * Both players receive the view, and the boolean tells each one whether it is the current
     * player.
     */
    public void attachView(ViewGroup view) {
        MusicPlayer currentPlayer = getCurrentPlayer();
        if (localPlayer != null) {
            localPlayer.attachView(view, currentPlayer == localPlayer);
        }
        if (youtubePlayer != null) {
            youtubePlayer.attachView(view, currentPlayer == youtubePlayer);
        }
    }

    public MusicPlayer getCurrentPlayer() {
        return currentPlayer;
    }
}
