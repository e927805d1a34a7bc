/*
 * Base for playlist sources that keeps the source's data item, the music gathered so far and a
 * hasMore flag; reset empties the list and sets hasMore back to true for a fresh load.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

/**
 * 数据源
 */
public abstract class MusicListBase<D> implements PlayListSource {

    protected D data;

    protected List<Music> musicList;

    protected boolean hasMore = true;

    public MusicListBase(D data) {
        this.data = data;
        musicList = new ArrayList<>();
    }

    public void setData(D data) {
        this.data = data;
    }

    @Override
    public List<Music> getMusicList() {
        return musicList;
    }

    @Override
    public void reset() {
        musicList.clear();
        hasMore = true;
    }


}
