package offline.music.downloader.songs.musici.iplayer.music.service;

import android.content.Context;

/** Generic playback controller interface */
public interface PlaybackController {

    /** Resumes playback */
    void resume();

    /** Pauses playback */
    void pause() ;

    /**
     * Checks if the player is currently preparing something
     *
     * @return <b>true</b> if the player is currently preparing something
     */
    boolean isPreparing() ;

    /**
     * Checks if the player is currently playing something
     *
     * @return <b>true</b> if the player is playing, <b>false</b> otherwise
     */
    boolean isPlaying() ;

    /**
     * Returns current context
     *
     * @return current context
     */
    Context getContext() ;
}
