/*
 * Marker event with no fields, distinguished only by its class.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class RefreshEvent {

    public RefreshEvent() {
    }

}
