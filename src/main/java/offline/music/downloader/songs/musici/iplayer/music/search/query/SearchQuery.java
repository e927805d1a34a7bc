/*
 * Holds a text value and an enabled flag. Both are passed to the constructor and stored through
 * the plain setters, so either can be changed later and null text is accepted.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.query;

public class SearchQuery {
    private String text;
    private boolean enabled;

    public SearchQuery(String text, boolean enabled) {
        setText(text);
        setEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
