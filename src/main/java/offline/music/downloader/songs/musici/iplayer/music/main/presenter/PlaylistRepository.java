/*
 * Forwards playlist loading, reordering and deletion to one PlayListModel chosen at construction:
 * CustomPlayListRepository when customizedMusic is true, OnlinePlayListModel otherwise. start and
 * stop do nothing, and each result is the delegate's own return value.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import rx.Observable;

public class PlaylistRepository implements PlayListContract2.Presenter<IPlayList> {

    private PlayListModel dataSource;

    public PlaylistRepository(boolean customizedMusic) {
        // dataSource is assigned only here, so the choice of data source is fixed for the object's
        // lifetime.
        this.dataSource = customizedMusic ? new CustomPlayListRepository()
                : new OnlinePlayListModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public Observable<List<IPlayList>> loadPlayLists() {
        return dataSource.loadPlayLists();
    }

    @Override
    public void updateOrder(List<IPlayList> playLists) {
        dataSource.updateOrder(playLists);
    }

    @Override
    public Observable<Void> deletePlayLists(List<IPlayList> removedPlayLists) {
        return dataSource.deletePlayLists(removedPlayLists);
    }
}
