/*
 * Connects PlayService to a system media session. The constructor creates the session and
 * activates it at once, and it routes the session's transport callbacks (play, pause, skip, stop,
 * seek) straight to service methods. The service pushes its state back out through two calls.
 * updateMediaSession publishes the playback state and position, and setMetadata publishes the
 * track details and queue size. release ends the session, and the helper must not be used after
 * it.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import android.content.ComponentName;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.receiver.RemoteControlReceiver;

/**
 * System media session of PlayService: metadata and playback state for lock screen and Bluetooth
 * controls; media buttons and transport controls are routed to the service.
 */
public class MediaSessionHelper {
    /**
     * These are the only actions the session advertises as supported, so controllers are not
     * offered other actions such as rewind or rating.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;

    private final PlayService service;
    private final MediaSessionCompat mediaSession;

    public MediaSessionHelper(PlayService service) {
        this.service = service;
        // Media buttons reach the session callback; once the session is gone they reach the receiver.
        mediaSession = new MediaSessionCompat(service, "PlayService",
                new ComponentName(service, RemoteControlReceiver.class), null);
        // With both flags set, hardware media buttons and transport controls from other apps reach
        // the callback below.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // A play press while the service is already playing or preparing is ignored, so it
                // never reaches playOrPause in those states.
                if (!service.isPlaying() && !service.isPreparing()) {
                    service.playOrPause(true);
                }
            }

            @Override
            public void onPause() {
                service.pause();
            }

            @Override
            public void onSkipToNext() {
                service.playNextWithMode(true);
            }

            @Override
            public void onSkipToPrevious() {
                service.playPreviousWithMode(true);
            }

            @Override
            public void onStop() {
                service.stop();
            }

            @Override
            public void onSeekTo(long pos) {
                // The position arrives as a long in milliseconds and is narrowed to the int that
                // seekTo takes.
                service.seekTo((int) pos);
            }
        });
        // The session is activated in the constructor, so it takes media buttons from the moment
        // the helper exists.
        mediaSession.setActive(true);
    }

    /**
     * The checks run in a fixed order, so playing wins over preparing and preparing wins over
     * paused. For example, a service that reports isPlaying false and isPreparing true is
     * published as BUFFERING even if isPaused is also true. The position is read at the moment of
     * the call and the speed is always 1.0, so callers must call this again after each state
     * change or seek.
     */
    public void updateMediaSession() {
        int state;
        if (service.isPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        } else if (service.isPreparing()) {
            state = PlaybackStateCompat.STATE_BUFFERING;
        } else if (service.isPaused()) {
            state = PlaybackStateCompat.STATE_PAUSED;
        } else {
            state = PlaybackStateCompat.STATE_STOPPED;
        }
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setActions(ACTIONS)
                .setState(state, service.getCurrentPosition(), 1.0f).build());
    }

    public void setMetadata(Music music, int queueSize) {
        // A null track leaves the last published metadata in place.
        if (music == null) {
            return;
        }
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getShowTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtistName())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration())
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, queueSize)
                .build());
    }

    /**
     * The session is deactivated before it is released, and the helper holds no way to recreate
     * it.
     */
    public void release() {
        mediaSession.setActive(false);
        mediaSession.release();
    }
}
