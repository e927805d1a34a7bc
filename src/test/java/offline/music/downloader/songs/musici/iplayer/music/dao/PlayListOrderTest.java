/*
 * Stores a custom playlist and three songs with link rows through the app's DAO session, then
 * reads the songs back through DbPlayListLoader twice. The first load runs with every link at the
 * same order value, the second after the rows get positions 0, 1 and 2. A final load through the
 * playlist entity checks the relation's count.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.loader.DbPlayListLoader;

/** A custom playlist keeps its songs in the order the app stores, read back through the app's DB and loader. */
@RunWith(RobolectricTestRunner.class)
public class PlayListOrderTest {

    private static List<String> titles(List<Music> musics) {
        List<String> titles = new ArrayList<>();
        for (Music music : musics) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    /** Loads through the app's loader, which hands its result to the main thread. */
    private static List<Music> load(PlayList list) throws InterruptedException {
        // The subscriber fills this list on the main thread, so it stays empty until the looper
        // runs.
        final List<Music> loaded = new ArrayList<>();
        new DbPlayListLoader(list).loadMusic().subscribe(loaded::addAll);
        // run(500) gives eleven 50 ms slices for the result to arrive; a slower load returns an
        // empty list.
        Host.run(500);
        return loaded;
    }

    @Test
    public void songsComeBackInTheirStoredOrder() throws Exception {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        long now = System.currentTimeMillis();
        // A null id lets insert assign one, which the link rows read right after.
        PlayList list = new PlayList(null, "Road", now, now, "", LocalPlayListType.CUSTOM, 0L);
        session.getPlayListDao().insert(list);
        List<PlayMusicTable> links = new ArrayList<>();
        // Each link also gets the same timestamp, now, so the first load pins how the loader
        // orders ties.
        for (String title : new String[]{"One", "Two", "Three"}) {
            Music music = new Music();
            music.setTitle(title);
            music.setPath("/music/" + title + ".mp3");
            music.setMusicType(MusicType.LOCAL_MP3);
            session.getMusicDao().insert(music);
            // added together, as the add-songs page does: one order for all
            PlayMusicTable link = new PlayMusicTable(null, list.getPlayListId(), 0L, now, music.getMusicId());
            session.getPlayMusicTableDao().insert(link);
            links.add(link);
        }

        // equal orders: the newest addition first
        List<Music> loaded = load(list);
        assertEquals("[Three, Two, One]", titles(loaded).toString());

        // the song manager writes each row's position: the list follows it
        for (int i = 0; i < links.size(); i++) {
            // Positions 0, 1 and 2 follow insertion order, so ascending order gives One, Two,
            // Three.
            links.get(i).setPlayMusicOrder(i);
            session.getPlayMusicTableDao().update(links.get(i));
        }
        loaded = load(list);
        assertEquals("[One, Two, Three]", titles(loaded).toString());

        PlayList stored = DaoManager.getInstance().getDaoSession().getPlayListDao().load(list.getPlayListId());
        // getMusics reaches the songs through the link rows, so all three links must count.
        assertEquals(3, stored.getMusics().size());
    }
}
