package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import i.Observable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public interface MusicApi {

    /**
     * Takes the source stream with its cache key and policy; the annotation sets 30 minutes for
     * every call.
     */
    @c.a.j(a = 30, b = TimeUnit.MINUTES)
    Observable<List<Music>> getMusic(Observable<List<Music>> musics, c.a.c_2 cacheKey, c.a.g_2 cachePolicy);
}
