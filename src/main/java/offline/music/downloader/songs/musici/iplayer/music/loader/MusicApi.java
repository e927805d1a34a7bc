/*
 * RxCache provider: getMusic caches what the given loader Observable emits for 30 minutes per
 * dynamic key group, and its evict argument can force that group's eviction.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKeyGroup;
import io.rx_cache.LifeCache;
import rx.Observable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public interface MusicApi {

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<List<Music>> getMusic(Observable<List<Music>> musics, DynamicKeyGroup cacheKey, EvictDynamicKeyGroup cachePolicy);
}
