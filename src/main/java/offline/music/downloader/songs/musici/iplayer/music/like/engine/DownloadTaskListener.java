/*
 * Callbacks for one DownloadTask: start, overall and per-block progress, speed updates, the file
 * becoming ready with its path, size and block count, errors and stop.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import com.file.downloader.DownloadTask;

public interface DownloadTaskListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, int completed, int total);

    void onFileReady(DownloadTask task, String path, boolean isComplete, int blockCount, int fileSize);

    void onError(DownloadTask task, Throwable t);

    void onStop(DownloadTask task);

    void onSpeedUpdate(DownloadTask task, int position, int speed);

    void onBlockProgress(DownloadTask task, int blockId, int progress);
}
