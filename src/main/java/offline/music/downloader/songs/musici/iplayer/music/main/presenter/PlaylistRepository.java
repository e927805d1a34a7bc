package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import task.Task;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import contract.PlaylistStore;

public class PlaylistRepository implements PlaylistStore<IPlayList> {

    private PlayListModel dataSource;

    public PlaylistRepository(boolean customizedMusic) {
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
    public Task<List<IPlayList>> loadPlayLists() {
        return dataSource.loadPlayLists();
    }

    @Override
    public void updateOrder(List<IPlayList> playLists) {
        dataSource.updateOrder(playLists);
    }

    @Override
    public Task<Void> deletePlayLists(List<IPlayList> removedPlayLists) {
        return dataSource.deletePlayLists(removedPlayLists);
    }
}
