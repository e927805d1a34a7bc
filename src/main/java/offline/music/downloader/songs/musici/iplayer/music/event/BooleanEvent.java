/*
 * Carries one public boolean enabled flag as a simple event payload.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class BooleanEvent {
    public boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
