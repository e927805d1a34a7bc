/*
 * Paired notifications around a WheelView's scrolling, from start to finish.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
