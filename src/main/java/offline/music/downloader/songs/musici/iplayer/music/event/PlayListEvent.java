/*
 * Event carrying one PlayList entity in a public field set by the constructor.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;

public class PlayListEvent {
    public PlayList playList;

    public PlayListEvent(PlayList playList) {
        this.playList = playList;
    }
}
