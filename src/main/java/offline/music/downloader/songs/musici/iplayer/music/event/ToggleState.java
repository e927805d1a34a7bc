/*
 * Wraps one mutable enabled flag; the constructor assigns it through setEnabled, so both paths set
 * the same field.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

public class ToggleState {
    private boolean enabled;

    public ToggleState(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
