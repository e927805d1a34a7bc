/*
 * Checks the home feed at a fixed phone screen size against the test server's data. With the
 * in-app player allowed, it swipes the nested list to its end and collects every text shown. It
 * then checks the section titles, the recommendation card's three numbered previews and the daily
 * card's rows against the server's song lists. Finally the daily card's play button must load
 * exactly that list into PlayService, matched by path. The @After hook turns the server flag back
 * off.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.widget.NestedRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the home feed shows the maker's server sections, scrolled by finger at phone size; the daily card plays its list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFeedTest {

    @Test
    public void homeShowsTheServersSectionsAndDailyPlayHandsItsSongsToPlayService() throws Exception {
        Screen.serverAllowsInAppPlayer(true);
        Screen.runApplicationJob();
        Activity main = Host.launch();
        Host.layout(main);
        RecyclerView home = Host.find(Screen.root(main), NestedRecyclerView.class);
        // the feed is longer than the page: the rows below the fold come in by finger swipes, to the last one
        assertNull(Host.findText(home, "Popular artists"));
        List<String> texts = new ArrayList<>(Screen.texts(main));
        // At most 20 swipes bound the loop if the list never reports its end; texts from every
        // step are kept, so rows that scroll back out still count.
        for (int swipe = 0; swipe < 20 && home.canScrollVertically(1); swipe++) {
            Host.swipeUp(home);
            texts.addAll(Screen.texts(main));
        }
        // Fails if 20 swipes were not enough to reach the end.
        assertFalse(home.canScrollVertically(1));
        home.scrollToPosition(0);
        Host.layout(main);
        // banners, genres, charts / editor's picks tiles, artists from their own endpoints
        for (String expected : new String[]{"New this week", "Pop", "Rock", "Latin", "Chill", "Charts", "Editor's picks",
                "Popular artists", "Aurora Lane", "Blue Meridian", "Carmen Vale", "Mixed choices", "Soft relaxing"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        // recommendation: playlist titles with three song previews resolved through the videos endpoint
        List<String> recommended = Screen.titles(Screen.homeSongs("Recommendation", 0));
        View card = Screen.row(Host.swipeUpTo(home, "Hot Right Now"));
        List<String> previews = Host.visibleTexts(card);
        for (int i = 1; i <= 3; i++) {
            // Keeps the last visible text that starts with the number and a dot, minus those two
            // characters: for i = 2, "2.Song" becomes "Song"; two characters suffice while i stays
            // a single digit.
            String line = null;
            for (String text : previews) {
                line = text.startsWith(i + ".") ? text.substring(2) : line;
            }
            // The preview needs only to be the end of some recommended title, since the card can
            // show less than the full title.
            assertTrue(previews.toString(), line != null && containsEnding(recommended, line));
        }
        // daily songs: each song of the server's list is a row
        JsonArray daily = Screen.homeSongs("Daily Songs", 0);
        View dailyCard = Screen.row(Host.swipeUpTo(home, "Today's picks"));
        List<String> dailyTexts = Host.visibleTexts(dailyCard);
        for (String title : Screen.titles(daily)) {
            // A row shows the part after the first " - ": "Band - Song" is listed as "Song".
            assertTrue(title + " in " + dailyTexts, dailyTexts.contains(title.substring(title.indexOf(" - ") + 3)));
        }
        // the card's play button hands the daily list to the player
        Screen.byId(dailyCard, R.id.iv_play).get(0).performClick();
        Host.run(1500);
        List<String> queued = new ArrayList<>();
        // Each queued Music's path holds the server's id, so paths are compared with the daily
        // array's ids; equal size plus containsAll ignores order.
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
        // Runs even when the test fails, so later tests start with the in-app player disallowed.
        Screen.serverAllowsInAppPlayer(false);
    }

    /**
     * True when any title ends with the shown text; false for an empty list.
     */
    private static boolean containsEnding(List<String> titles, String shown) {
        for (String title : titles) {
            if (title.endsWith(shown)) {
                return true;
            }
        }
        return false;
    }
}
