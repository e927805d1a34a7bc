/*
 * Contract for refreshing an online playlist's stored metadata asynchronously and then emitting
 * the playlist.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import rx.Observable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;

public interface PlayListLoader {

    Observable<OnlinePlayList> load(OnlinePlayList playList);
}
