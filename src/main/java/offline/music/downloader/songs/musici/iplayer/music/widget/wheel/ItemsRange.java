/*
 * Immutable range; getLast is first + count - 1, so the default range (0, 0) has last -1 and
 * contains no index.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

/**
 * A run of wheel item indexes: first and count (empty by default).
 */
public class ItemsRange {
    private final int first;
    private final int count;

    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        // Example: first 3, count 4 covers 3..6.
        return index >= first && index <= getLast();
    }
}
