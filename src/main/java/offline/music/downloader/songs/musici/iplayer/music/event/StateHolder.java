/*
 * Holds one private boolean loaded flag, starting false, with no accessors.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class StateHolder {

    private boolean loaded = false;
}
