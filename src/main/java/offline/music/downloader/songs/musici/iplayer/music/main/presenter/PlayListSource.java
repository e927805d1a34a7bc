/*
 * Declares sources of play-list menu items as observables: all play lists, history, custom play
 * lists and favorite play lists.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import rx.Observable;

public interface PlayListSource{
    Observable<List<MultiItemEntity>> getPlayLists();

    Observable<List<MultiItemEntity>> getHistory();

    Observable<List<MultiItemEntity>> getCustomPlayLists();

    Observable<List<MultiItemEntity>> getFavoritePlayLists();
}
