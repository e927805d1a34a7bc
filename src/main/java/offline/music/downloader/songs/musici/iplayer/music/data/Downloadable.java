/*
 * Combines a key and a selection mark with the file target, the source URL, the completion flag,
 * the status, setters for quality and size, and a numeric download id stored through
 * setDownloadId.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.android.business.video.VideoResolution;

/**
 * Anything the download engine can fetch to a file.
 */
public interface Downloadable extends PrimaryKeyed, Selectable {

    String getTitle();

    String getDownloadPath();

    String getDownloadUrl();

    boolean isDownloaded();

    void setDownloaded(boolean downloaded);

    int getStatus();

    boolean isSupportQuality();

    void setQuality(VideoResolution quality);

    void setFileSize(long fileSize);

    int getDownloadId();

    void setDownloadId(int downloadId);
}
