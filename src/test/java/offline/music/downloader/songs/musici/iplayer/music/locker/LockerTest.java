/*
 * Runs the locker flow end to end under Robolectric. It clears static state left by earlier tests
 * and starts playback from a search. A screen-off broadcast must open nothing while the
 * lock-screen setting is off. The test then turns the setting on through Me and Settings and sends
 * screen-off again. The started LockerActivity must show the playing song's title, and its play
 * button must pause that same PlayService. Other tests share the helpers: newProcess before
 * launching, and screen to fake the system broadcast.
 */
package offline.music.downloader.songs.musici.iplayer.music.locker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.receiver.ScreenStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerTest;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: with "Lock screen player" on in Settings, turning the screen off while a song plays opens the locker,
 * which shows the song and controls the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.DeviceWallpaper.class)
public class LockerTest {

    @Test
    public void screenOffWithTheSettingOnStartsTheLocker() throws Exception {
        // Must come before Host.launch, so the launched app cannot pick up the screen-state
        // singleton or foreground flag an earlier test left behind.
        newProcess();
        Activity main = Host.launch();
        PlayService service = TimerTest.playFirstSearchResult(main, "carmen", 20);
        String song = service.getCurrentMusic().getShowTitle();

        // setting off: screen off starts nothing
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // activities started before (permission requests) are not the locker's
        }
        // The drain just above empties the started-activity queue, so the peek below sees only
        // what this broadcast starts; peek leaves the queue as it is.
        screen(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        screen(Intent.ACTION_SCREEN_ON);

        // Me -> Settings -> Lock screen player
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        Host.layout(main);
        Host.clickableWithText(main.getWindow().getDecorView(), main.getString(R.string.settings)).performClick();
        Host.run(1000);
        Host.layout(main);
        View row = Host.clickableWithText(main.getWindow().getDecorView(), main.getString(R.string.settings_locker));
        assertNotNull(row);
        row.performClick();
        Host.run(300);
        // Clicking the row must have flipped the stored preference; the next screen-off relies on
        // it.
        assertTrue(AppPreferences.isLockerEnabled());

        screen(Intent.ACTION_SCREEN_OFF);
        // the locker the screen-off broadcast started shows the song; its pause button pauses the service
        LockerActivity locker = (LockerActivity) Host.follow(main);
        assertNotNull("screen off with the setting on starts the locker", locker);
        Host.layout(locker);
        assertNotNull(Host.findText(locker.getWindow().getDecorView(), song));
        assertTrue(service.isPlaying());
        // Playing is asserted first, so this click on iv_play is the toggle from playing to
        // paused.
        Host.findShown(locker.getWindow().getDecorView(), R.id.iv_play).performClick();
        Host.run(300);
        assertFalse(service.isPlaying());
    }

    /** The system's screen broadcast. */
    static void screen(String action) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        Host.run(300);
    }

    /**
     * A new process: the screen-state singleton of an earlier test's application (same JVM) would keep its
     * receiver registered there.
     */
    static void newProcess() throws Exception {
        // Cleared by reflection because statics outlive one test's application in the shared JVM;
        // nulling the field drops the singleton built for an earlier application.
        Field instance = ScreenStateObservable.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Reset to false so no locker from an earlier test still counts as in the foreground.
        Field foreground = LockerActivity.class.getDeclaredField("isForeground");
        foreground.setAccessible(true);
        foreground.set(null, false);
    }
}
