/*
 * Store of Downloadable items exposed as RxJava Observables: load all, save, remove, and check
 * whether one is liked.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import java.util.List;

import rx.Observable;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;

public interface LikeStore<V extends Downloadable> {
    Observable<List<V>> getAll();

    Observable<V> save(V downloadable);

    Observable<V> remove(V downloadable);

    Observable<Boolean> isLiked(V downloadable);
}
