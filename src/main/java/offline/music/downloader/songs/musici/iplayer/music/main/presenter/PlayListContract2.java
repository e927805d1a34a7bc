/*
 * Declares a play-list presenter generic over the play-list type: besides lifecycle calls, it
 * loads play lists, persists their order and deletes a selection, returning observables for
 * loading and deletion.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import rx.Observable;

public interface PlayListContract2 {

    interface Presenter<V extends IPlayList> extends Lifecycle {
        void updateOrder(List<V> playLists);

        Observable<Void> deletePlayLists(List<V> playLists);

        Observable<List<V>> loadPlayLists();
    }
}
