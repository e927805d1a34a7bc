/*
 * Exercises the sleep timer end to end under Robolectric. Each test launches the main activity and
 * plays a search result whose length is fixed through ShadowMediaPlayer. It then opens
 * TimerFragment from the Me tab inside PlayBannerActivity, clicks its items and moves the main
 * looper's clock forward a minute at a time, checking PlayService's playing state and
 * TimerManager's selected minutes as it goes. The tests call the helpers in that order: the media
 * length is set before the song is tapped, and the timer is opened once playback has started. The
 * "stop at end of song" preference lives in PrefsHelper and carries over between tests, so each
 * test puts the switch into the state it needs before choosing a time.
 */
package offline.music.downloader.songs.musici.iplayer.music.timer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayBannerActivity;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchFragment;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static offline.music.downloader.songs.musici.iplayer.music.Host.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the sleep timer, from Me -> Sleep timer, stops playback when it runs out. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void fifteenMinuteTimerStopsPlaybackWhenItRunsOutAndOffCancels() throws Exception {
        Activity main = Host.launch();
        // A 120-minute track cannot end by itself here: the test advances 31 + 5 + 11 = 47 minutes
        // in all, so any stop has to come from the timer.
        PlayService service = playFirstSearchResult(main, "carmen", 120);
        assertTrue(service.isPlaying());

        TimerFragment timer = openTimer(main);
        // "stop at end of song" off (prefs outlive a test in this JVM, so the switch is set, not assumed)
        if (((android.widget.CompoundButton) timer.getView().findViewById(R.id.timer_switch)).isChecked()) {
            // The click goes to the row behind the switch, timer_switch_bg, rather than to the
            // CompoundButton; the check that follows reads the stored preference, not the view.
            timer.getView().findViewById(R.id.timer_switch_bg).performClick();
        }
        // The default is true, so this passes only if false was actually stored under
        // PREFS_KEY_TIMER_CLOSE_END.
        assertFalse(PrefsHelper.getBoolean("PREFS_KEY_TIMER_CLOSE_END", true));
        // a 30-minute timer turned Off again: nothing stops
        timer.getView().findViewById(R.id.timer_item_thirty).performClick();
        assertEquals(30, TimerManager.getInstance().getSelectedMinutes());
        timer.getView().findViewById(R.id.timer_item_off).performClick();
        // -1 is what TimerManager reports when no time is selected; choosing Off right after
        // thirty clears the selection.
        assertEquals(-1, TimerManager.getInstance().getSelectedMinutes());
        // 31 minutes is one past the thirty just cancelled, so a timer still counting would have
        // stopped playback by now.
        idleFor(Duration.ofMinutes(31));
        assertTrue("an Off timer stops nothing", service.isPlaying());

        View fifteen = timer.getView().findViewById(R.id.timer_item_fifteen);
        fifteen.performClick();
        idleFor(Duration.ofMinutes(5));
        // Five minutes in, the 15-minute timer still has 10 to go.
        assertTrue("still playing after 5 of 15 minutes", service.isPlaying());
        assertEquals(15, TimerManager.getInstance().getSelectedMinutes());

        // 5 + 11 = 16 minutes, one past the timer's 15, so playback has stopped by this point.
        idleFor(Duration.ofMinutes(11));
        assertFalse(service.isPlaying());
        // Besides not playing, the service must also report isIdle, which the isPlaying check
        // alone would not cover.
        assertTrue(service.isIdle());
        // the timer is over: no selection left
        assertEquals(-1, TimerManager.getInstance().getSelectedMinutes());
    }

    @Test
    public void stopAtEndOfSongWaitsForTheTrackToFinish() throws Exception {
        Activity main = Host.launch();
        // Both tracks last 20 minutes. The 15-minute timer runs out at minute 16 with 4 minutes of
        // the track left, and the next 5 minutes (21 in all) carry playback past the track's end.
        PlayService service = playFirstSearchResult(main, "carmen", 20);
        // a second song goes in before it, so the queue has a next song
        playFirstSearchResult(main, "aurora", 20);
        TimerFragment timer = openTimer(main);
        // This is the reverse of the first test: the switch is turned on only if it is off,
        // because the preference may carry over from an earlier test.
        if (!((android.widget.CompoundButton) timer.getView().findViewById(R.id.timer_switch)).isChecked()) {
            timer.getView().findViewById(R.id.timer_switch_bg).performClick();
        }
        // The default is false, so this passes only if true was stored.
        assertTrue(PrefsHelper.getBoolean("PREFS_KEY_TIMER_CLOSE_END", false));
        timer.getView().findViewById(R.id.timer_item_fifteen).performClick();

        // the timer runs out while the 20-minute track plays: it keeps playing, the item shows the end tip
        idleFor(Duration.ofMinutes(16));
        assertTrue(service.isPlaying());
        // Once the timer's time is up, TimerManager reports isCloseAtEnd while the track still
        // plays on.
        assertTrue(TimerManager.getInstance().isCloseAtEnd());
        // the track ends (20 min): playback stops instead of going on with the next one
        Music ended = service.getCurrentMusic();
        idleFor(Duration.ofMinutes(5));
        assertFalse(service.isPlaying());
        // The current song keeps the captured title, so the service stopped instead of moving on
        // to the queued song.
        assertEquals(ended.getTitle(), service.getCurrentMusic().getTitle());
        // The selection is cleared here too, once the end-of-song stop has happened.
        assertEquals(-1, TimerManager.getInstance().getSelectedMinutes());
    }

    // ---- helpers ----

    /** Runs the clock forward; started services are delivered as the system would. */
    static void idleFor(Duration duration) throws Exception {
        // toMinutes() truncates, so only whole minutes count: 90 seconds advances one minute and
        // anything under a minute advances nothing.
        for (long minute = 0; minute < duration.toMinutes(); minute++) {
            // The clock moves in one-minute steps with Host.run(0) after each step, so whatever
            // Host.run handles gets a turn every minute rather than once at the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Host.run(0);
        }
    }

    /**
     * The host's media: every stream plays as a track of the given minutes. The user searches and taps the first song.
     */
    public static PlayService playFirstSearchResult(Activity main, String keyword, final int minutes) throws Exception {
        // The provider is set through a static call and answers for every data source, so all
        // players prepared afterwards report minutes * 60 * 1000 ms, not only the first result's
        // player. For example, 120 gives 7,200,000 ms and 20 gives 1,200,000; the second MediaInfo
        // argument, 0, is the preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(minutes * 60 * 1000, 0);
            }
        });
        main.findViewById(R.id.navigation_search).performClick();
        Host.run(300);
        SearchFragment search = find(((FragmentActivity) main).getSupportFragmentManager(), SearchFragment.class);
        EditText edit = search.getView().findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Fires the search editor action on the field, as pressing search on the soft keyboard
        // would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(1500);
        Host.layout(main);
        View row = findShown(search.getView(), R.id.search_result_item_title);
        // A null here means the keyword produced no visible result row inside the search
        // fragment's view.
        assertNotNull(row);
        ((View) row.getParent().getParent()).performClick();
        Host.run(1500);
        return Host.service(PlayService.class);
    }

    /** Me tab, then its Sleep timer row: the app opens the timer in PlayBannerActivity. */
    static TimerFragment openTimer(Activity main) throws Exception {
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        Host.layout(main);
        // The Sleep timer row is found by its visible text, the timer_title string, anywhere under
        // the window's decor view.
        View row = Host.clickableWithText(main.getWindow().getDecorView(), main.getString(R.string.timer_title));
        assertNotNull(row);
        row.performClick();
        Host.run(300);
        Activity banner = Host.follow(main);
        // The activity's string form is the failure message, so a wrong screen shows which
        // activity opened instead.
        assertTrue(String.valueOf(banner), banner instanceof PlayBannerActivity);
        Host.run(1000);
        // The fragment lives in the banner activity's fragment manager, not in the main
        // activity's.
        TimerFragment timer = find(((FragmentActivity) banner).getSupportFragmentManager(), TimerFragment.class);
        assertNotNull(timer);
        return timer;
    }
}
