/*
 * Declares a paged playlist search that emits one page of IPlayList results as an RxJava
 * Observable; in the implementations shown, isRefresh restarts paging.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.source;

import rx.Observable;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;

/**
 * Playlist data source.
 */
public interface PlaylistSearchSource {
    Observable<List<IPlayList>> search(boolean isRefresh, String text);
}
