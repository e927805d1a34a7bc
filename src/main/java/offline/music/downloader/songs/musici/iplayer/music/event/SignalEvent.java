/*
 * Marker event type holding no data, recognised only by class.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class SignalEvent {

    public SignalEvent() {
    }

}
