package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;

/**
 * Data access for play lists: load, reorder and delete lists of one IPlayList type.
 */
public interface PlayListModel<V extends IPlayList> {

    i.f_2<List<V>> loadPlayLists();

    void updateOrder(List<V> playLists);

    i.f_2<Void> deletePlayLists(List<V> playLists);
}
