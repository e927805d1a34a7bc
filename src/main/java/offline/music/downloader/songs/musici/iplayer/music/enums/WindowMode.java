/*
 * Two window modes: a floating window, or none.
 */
package offline.music.downloader.songs.musici.iplayer.music.enums;

public enum WindowMode {
  FLOAT,
  NONE
}
