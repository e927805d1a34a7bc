// Stand-in for the maker's player library (com.sound.music.player.Playback, not served by any registry): the
// playback controls every player offers.
package com.sound.music.player;

import java.io.IOException;

public interface Playback {
    void setDataSource(String path) throws IOException;

    void prepare();

    void startPlayback();

    void pausePlayback();

    void pause();

    void stop();

    void releasePlayer();

    void seekTo(int millis);

    int getPosition();

    int getDuration();

    int getAudioSessionId();

    void setVolume(float volume);
}
