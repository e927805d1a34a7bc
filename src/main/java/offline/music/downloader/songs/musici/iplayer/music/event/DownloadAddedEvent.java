package offline.music.downloader.songs.musici.iplayer.music.event;

/**
 * Posted when an item is added to the download queue; the floating like button shows again on it.
 */
public class DownloadAddedEvent {
}
