/*
 * Supplies songs with the per-session state they share and a key taken from getPath, and leaves
 * the stored fields to subclasses.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

/**
 * State every song carries besides its stored fields: the list it is played from, the selection
 * mark and the view count. None of it is stored or parcelled.
 */
public abstract class BaseMusic implements MusicEntity {

    /**
     * All three fields are transient, so Java serialization and Gson skip them; a loaded song
     * starts with no list, unselected, and with a view count of 0.
     */
    private transient String playingListId;

    private transient boolean selected;

    private transient long viewCount;

    public String getPlayingListId() {
        return playingListId;
    }

    public void setPlayingListId(String playingListId) {
        this.playingListId = playingListId;
    }

    /**
     * The path, so the key stays the same when the song is saved and gets a database id.
     */
    @Override
    public String getPrimarykey() {
        return getPath();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelect(boolean isSelected) {
        selected = isSelected;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }
}
