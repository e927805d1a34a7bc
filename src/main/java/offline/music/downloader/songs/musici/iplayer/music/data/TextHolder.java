/*
 * Mutable holder for a single public string value.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public class TextHolder {
    public String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
