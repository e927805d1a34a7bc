/*
 * A SimpleSubscriber that carries the Music item it was created for, so callback code can read it
 * back through getMusic().
 */
package offline.music.downloader.songs.musici.iplayer.music.observer;

import com.android.business.subscriber.SimpleSubscriber;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class MusicSubscriber<T> extends SimpleSubscriber<T> {

    private Music music;

    public MusicSubscriber(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
