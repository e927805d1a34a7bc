/*
 * Declares a paged search that emits one page of Music results through an RxJava Observable; in
 * the implementations shown, isRefresh restarts from the first page.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source;

import rx.Observable;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

/**
 * Search data source.
 */
public interface MusicSearchSource {
    Observable<List<Music>> search(boolean isRefresh, String text);
}
