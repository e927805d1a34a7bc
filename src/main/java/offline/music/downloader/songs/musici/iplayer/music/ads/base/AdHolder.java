/*
 * An empty generic base type, which AdInstanceCache extends with AdCallback and Integer.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.base;

public abstract class AdHolder<K, T> {
}
