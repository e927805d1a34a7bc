/*
 * Declares data access for play lists of one type: load them, persist a new order, and delete a
 * selection as an observable.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import rx.Observable;

public interface PlayListModel<V extends IPlayList> {

    Observable<List<V>> loadPlayLists();

    void updateOrder(List<V> playLists);

    Observable<Void> deletePlayLists(List<V> playLists);
}
