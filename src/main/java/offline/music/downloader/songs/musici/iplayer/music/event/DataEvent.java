/*
 * Generic event carrying one public data item whose type must extend Downloadable.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;

public class DataEvent<D extends Downloadable> {
    public D data;

    public DataEvent(D data) {
        this.data = data;
    }
}
