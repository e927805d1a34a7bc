package offline.music.downloader.songs.musici.iplayer.music.event;

/**
 * Posted when the first-run music taste page closes.
 */
public class CustomizedPageClosedEvent {
}
