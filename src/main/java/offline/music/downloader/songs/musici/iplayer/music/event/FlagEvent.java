/*
 * Carries a single public boolean enabled value set at construction.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class FlagEvent {
    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
