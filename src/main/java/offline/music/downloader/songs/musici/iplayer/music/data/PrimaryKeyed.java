/*
 * Lets a type expose a string key that callers can use to identify its instances.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public interface PrimaryKeyed {
  String getPrimarykey();
}
