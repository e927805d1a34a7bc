/*
 * Callbacks from LocalMusicScanner for the end of the walk, per-file progress and the loaded
 * songs, all delivered on the main looper.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public interface ScanListener {
    void onScanFinished();
    void onFileScanned(String path, int count);
    void onMusicLoaded(List<Music> musics);
}
