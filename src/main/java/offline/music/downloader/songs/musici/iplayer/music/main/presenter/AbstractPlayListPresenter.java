/*
 * Base for presenters that serve one play list. The constructor builds a PlayListSource for the
 * list through PlayListSourceFactory, and every PlayListDataSource call after that is forwarded to
 * that one source.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSourceFactory;
import rx.Observable;

public abstract class AbstractPlayListPresenter<D extends IPlayList> implements PlayListDataSource {

    protected D playList;
    protected PlayListSource playListSource;

    protected AbstractPlayListPresenter(D playList) {
        this.playList = playList;
        this.playListSource = PlayListSourceFactory.create(this.playList);
    }

    @Override
    public PlayListSource getRepository() {
        return playListSource;
    }

    @Override
    public Observable<List<Music>> loadMusic() {
        return playListSource.loadMusic();
    }

    @Override
    public boolean hasMoreData() {
        // More data is reported for as long as the source reports itself dirty.
        return playListSource.isDirty();
    }

    @Override
    public void release() {
        // Resets the source, if the factory produced one.
        if (playListSource != null) {
            playListSource.reset();
        }
    }
}
