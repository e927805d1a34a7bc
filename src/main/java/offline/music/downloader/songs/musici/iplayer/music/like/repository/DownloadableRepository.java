/*
 * Contract for loading liked Downloadable items from a local or other source, handling a batch as
 * an Observable, and liking one item.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.repository;

import rx.Observable;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;

public interface DownloadableRepository<D extends Downloadable> {
    Observable<List<D>> loadLikes(boolean isLocal);

    Observable<D> saveAll(List<D> like);

    void like(D downloadable);
}
