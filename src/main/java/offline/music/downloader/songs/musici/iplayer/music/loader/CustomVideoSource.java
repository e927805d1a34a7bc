/*
 * Supplies the custom video list as an Observable for loaders to map into songs.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import rx.Observable;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomVideoData;

public interface CustomVideoSource {
    Observable<List<CustomVideoData>> getCustomVideos();
}
