/*
 * DataEvent specialised to carry a single Music entity as its data.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class MusicEvent extends DataEvent<Music> {
    public MusicEvent(Music music) {
        super(music);
    }
}
