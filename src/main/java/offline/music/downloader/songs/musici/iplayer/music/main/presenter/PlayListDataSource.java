/*
 * Presenter-side access to one play list's PlayListSource: load its music, ask whether more is
 * left, and release the source when finished.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import rx.Observable;

public interface PlayListDataSource {

    PlayListSource getRepository();

    Observable<List<Music>> loadMusic();

    boolean hasMoreData();

    void release();

}
