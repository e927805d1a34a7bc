/*
 * Pairs a text string with an enabled flag. The constructor routes both through the setters, and
 * both stay mutable afterwards with no validation, so null text is kept as given.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.query;

public class SearchOptions {
    private String text;
    private boolean enabled;

    public SearchOptions(String text, boolean enabled) {
        setText(text);
        setEnabled(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
