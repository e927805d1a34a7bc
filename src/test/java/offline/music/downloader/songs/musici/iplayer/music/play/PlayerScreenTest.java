package offline.music.downloader.songs.musici.iplayer.music.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

/** The player bar, the expanded player and the queue dialog over the real PlayService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    public static List<Music> localSongs(String... titles) {
        List<Music> songs = new ArrayList<>();
        for (String title : titles) {
            String path = "/sdcard/Music/" + title + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180_000, 0));
            songs.add(new Music(null, MusicType.LOCAL_MP3, title, "Artist " + title, "Album", null, 180_000, path,
                    1000, 0, null, false, 0, false));
        }
        return songs;
    }

    @Test
    public void aListHandedToTheServicePlaysAndThePlayerBarFollowsIt() throws Exception {
        Activity main = Host.launch();
        PlayService service = Host.service(PlayService.class);
        service.setPlayListAt(localSongs("Alpha", "Bravo", "Charlie"), 1);
        Host.run(500);

        assertTrue(service.isPlaying());
        assertEquals("Bravo", service.getCurrentMusic().getTitle());
        System.out.println(Host.visibleTexts(main.getWindow().getDecorView()));
        assertEquals("Bravo", ((TextView) main.findViewById(R.id.play_title)).getText().toString());

        main.findViewById(R.id.play_controller).findViewById(R.id.iv_next).performClick();
        Host.run(500);
        assertEquals("Charlie", service.getCurrentMusic().getTitle());
        assertEquals("Charlie", ((TextView) main.findViewById(R.id.play_title)).getText().toString());

        main.findViewById(R.id.play_controller).findViewById(R.id.iv_play).performClick();
        Host.run(200);
        assertTrue(service.isPaused());
    }
}
