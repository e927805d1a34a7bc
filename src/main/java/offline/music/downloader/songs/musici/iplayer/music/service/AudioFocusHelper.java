package offline.music.downloader.songs.musici.iplayer.music.service;

import android.content.Context;
import android.media.AudioManager;

/** Handles audio focus for playback. */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager ;
    private PlaybackController controller ;

    /**
     * Set only when a transient loss paused playback, so a gain resumes only what this helper
     * paused.
     */
    private boolean pausedByFocusLoss ;
    /**
     * Volume before ducking; 0 means no duck to undo.
     */
    private int savedVolume ;

    /**
     * Constructor
     *
     * @param controller Playback controller
     */
    public AudioFocusHelper(PlaybackController controller) {
        this.controller = controller ;
        this.audioManager = (AudioManager) this.controller.getContext().getSystemService(Context.AUDIO_SERVICE) ;
    }

    /**
     * Requests audio focus
     *
     * @return <b>true</b> if focus was granted, <b>false</b> otherwise
     */
    public boolean requestFocus() {
        final int result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ;
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ;
    }

    /** Abandons audio focus */
    public void abandonFocus() {
        this.audioManager.abandonAudioFocus(this) ;
    }

    /** Called when audio focus changes. Implementation of AudioManager.OnAudioFocusChangeListener */
    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                // The active check keeps a gain from calling resume on something that is already
                // preparing or playing.
                if (!this.isPlaybackActive() && this.pausedByFocusLoss) {
                    this.controller.resume() ;
                }

                int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) ;
                // Restores only if the volume is still the halved value. For example, 9 ducks to
                // 4, and if the user moved it to 6 meanwhile, 6 is kept.
                if (this.savedVolume > 0 && currentVolume == (this.savedVolume / 2)) {
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE) ;
                }

                this.pausedByFocusLoss = false ;
                // Cleared so that a later gain without a duck does not restore a stale volume.
                this.savedVolume = 0 ;

                break ;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.isPlaybackActive()) {
                    this.pausePlayback() ;
                }
                break ;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.isPlaybackActive()) {
                    this.pausePlayback() ;
                    this.pausedByFocusLoss = true ;
                }
                break ;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // reduce volume
                currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) ;
                // Volume 0 is not ducked, which keeps savedVolume at 0 and skips the restore.
                if (this.isPlaybackActive() && currentVolume > 0) {
                    this.savedVolume = currentVolume ;
                    // Integer halving: 1 becomes 0, and on gain that volume is restored only while
                    // it still reads 0.
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE) ;
                }
                break ;
        }
    }

    /**
     * Checks if preparing or playing something
     *
     * @return <b>true</b> if preparing or playing something, <b>false</b> otherwise
     */
    private boolean isPlaybackActive() {
        return this.controller.isPreparing() || this.controller.isPlaying() ;
    }

    /** Pauses playback */
    private void pausePlayback() {
        this.controller.pause() ;
    }
}
