package offline.music.downloader.songs.musici.iplayer.music.main;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the home feed shows the maker's server sections; the daily card plays its list. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeShowsTheServersSectionsAndDailyPlayHandsItsSongsToPlayService() throws Exception {
        Screen.serverAllowsInAppPlayer(true);
        Screen.runApplicationJob();
        Activity main = Host.launch();
        List<String> texts = Screen.texts(main);
        // banners, genres, charts / editor's picks tiles, artists from their own endpoints
        for (String expected : new String[]{"New this week", "Pop", "Rock", "Latin", "Chill", "Charts", "Editor's picks",
                "Popular artists", "Aurora Lane", "Blue Meridian", "Carmen Vale", "Mixed choices", "Soft relaxing"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        // recommendation: playlist titles with three song previews resolved through the videos endpoint
        List<String> recommended = Screen.titles(Screen.homeSongs("Recommendation", 0));
        View card = Screen.row(Screen.text(main, "Hot Right Now"));
        List<String> previews = Host.visibleTexts(card);
        for (int i = 1; i <= 3; i++) {
            String line = null;
            for (String text : previews) {
                line = text.startsWith(i + ".") ? text.substring(2) : line;
            }
            assertTrue(previews.toString(), line != null && containsEnding(recommended, line));
        }
        // daily songs: each song of the server's list is a row
        JsonArray daily = Screen.homeSongs("Daily Songs", 0);
        View dailyCard = Screen.row(Screen.text(main, "Today's picks"));
        List<String> dailyTexts = Host.visibleTexts(dailyCard);
        for (String title : Screen.titles(daily)) {
            assertTrue(title + " in " + dailyTexts, dailyTexts.contains(title.substring(title.indexOf(" - ") + 3)));
        }
        // the card's play button hands the daily list to the player
        Screen.byId(dailyCard, R.id.iv_play).get(0).performClick();
        Host.run(1500);
        List<String> queued = new ArrayList<>();
        for (Music music : Host.service(PlayService.class).getPlayList()) {
            queued.add(music.getPath());
        }
        List<String> expected = new ArrayList<>();
        daily.forEach(id -> expected.add(id.getAsString()));
        assertEquals(expected.size(), queued.size());
        assertTrue(queued + " vs " + expected, queued.containsAll(expected));
    }

    @After
    public void resetServer() throws Exception {
        Screen.serverAllowsInAppPlayer(false);
    }

    private static boolean containsEnding(List<String> titles, String shown) {
        for (String title : titles) {
            if (title.endsWith(shown)) {
                return true;
            }
        }
        return false;
    }
}
