package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Source of play list rows as multi-type adapter items, one stream per kind of list.
 */
public interface PlayListSource{
    i.f_2<List<MultiItemEntity>> getPlayLists();

    i.f_2<List<MultiItemEntity>> getHistory();

    i.f_2<List<MultiItemEntity>> getCustomPlayLists();

    i.f_2<List<MultiItemEntity>> getFavoritePlayLists();
}
