/*
 * Callbacks asking the list owner to load the next page or refresh.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

public interface LoadMoreListener {

    void onLoadMore();

    void onRefresh();
}
