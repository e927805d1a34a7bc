/*
 * Callbacks for a swiped-away item and for approving a drag between positions.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

public interface DragSwipeCallback {

    void onItemSwiped(int position);

    boolean canDrop(int from, int to);

}
