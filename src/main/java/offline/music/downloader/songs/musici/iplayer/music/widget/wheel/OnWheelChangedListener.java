/*
 * Receives each current-item change of a WheelView.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

public interface OnWheelChangedListener {
    /** The wheel's current item changed from oldValue to newValue. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
