package offline.music.downloader.songs.musici.iplayer.music.event;

/**
 * Posted when the library tab is opened on its offline page (deep link).
 */
public class LibraryTabOpenedEvent {
}
