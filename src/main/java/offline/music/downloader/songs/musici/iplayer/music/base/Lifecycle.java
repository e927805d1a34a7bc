/*
 * Start and stop calls for a component with an active period.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

public interface Lifecycle {

    void start();

    void stop();
}
