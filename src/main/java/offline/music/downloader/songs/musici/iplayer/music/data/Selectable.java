/*
 * Contract for items that carry a selection flag that can be set and read back.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public interface Selectable {
    void setSelect(boolean isSelected);
    boolean isSelected();
}
