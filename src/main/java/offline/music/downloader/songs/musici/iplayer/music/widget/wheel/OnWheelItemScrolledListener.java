/*
 * Callback a WheelView uses to report the item passed while dragging.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

public interface OnWheelItemScrolledListener {
    /** Dragging has moved the wheel over item itemIndex. */
    void onScrolled(WheelView wheel, int itemIndex);
}
