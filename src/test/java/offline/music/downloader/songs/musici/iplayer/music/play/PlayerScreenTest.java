/*
 * Drives the player UI against the real PlayService, using songs whose paths the Robolectric media
 * player is told about. Each test launches the main activity through Host and hands a queue to the
 * service with setPlayListAt. It lets the looper run with Host.run, then clicks views and checks
 * both the service state and the widgets that reflect it. The service and the views are the shared
 * state, so every click needs a Host.run before its effect can be asserted. Screens that open
 * other activities are reached with Host.follow, and leave imitates the system pausing and
 * stopping an activity.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.splash.SplashActivity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowDialog;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import java.util.Arrays;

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
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

/** The player bar, the expanded player and the queue dialog over the real PlayService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    /**
     * Builds one LOCAL_MP3 Music per title under /sdcard/Music/<title>.mp3. Each path is first
     * registered with ShadowMediaPlayer as lasting 180000 ms with no preparation delay, so the
     * player can prepare it at once. The artist is "Artist " plus the title.
     */
    public static List<Music> localSongs(String... titles) {
        List<Music> songs = new ArrayList<>();
        for (String title : titles) {
            String path = "/sdcard/Music/" + title + ".mp3";
            // Without this registration the shadow player has no media info for the path, so
            // preparing it would not succeed.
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
        // The start index is 1, so of Alpha, Bravo and Charlie the service begins on Bravo.
        service.setPlayListAt(localSongs("Alpha", "Bravo", "Charlie"), 1);
        // Lets the service prepare and start the song and lets the bar receive the change before
        // anything is asserted.
        Host.run(500);

        assertTrue(service.isPlaying());
        assertEquals("Bravo", service.getCurrentMusic().getTitle());
        System.out.println(Host.visibleTexts(main.getWindow().getDecorView()));
        assertEquals("Bravo", ((TextView) main.findViewById(R.id.play_title)).getText().toString());

        // The next button is looked up inside play_controller, so the player's own control is
        // used. Index 1 moves to 2, which is Charlie.
        main.findViewById(R.id.play_controller).findViewById(R.id.iv_next).performClick();
        Host.run(500);
        assertEquals("Charlie", service.getCurrentMusic().getTitle());
        assertEquals("Charlie", ((TextView) main.findViewById(R.id.play_title)).getText().toString());

        ImageView play = main.findViewById(R.id.play_controller).findViewById(R.id.iv_play);
        play.performClick();
        Host.run(200);
        assertTrue(service.isPaused());
        // the player's button and the bar's now offer play again
        assertEquals(PlayerState.STATE_PAUSE.ordinal(), play.getDrawable().getLevel());
        // The bar's play button is selected only while playing.
        assertFalse(main.findViewById(R.id.play_banner_iv_play).isSelected());
    }

    @Test
    public void theQueueDialogListsTheQueueAndTheFullScreenPlayerDrivesIt() throws Exception {
        Activity main = Host.launch();
        PlayService service = Host.service(PlayService.class);
        service.setPlayListAt(localSongs("Delta", "Echo", "Foxtrot"), 0);
        Host.run(500);

        // the user taps the player bar, which opens the expanded player, then its queue button
        main.findViewById(R.id.play_banner_click_view).performClick();
        Host.run(1000);
        // The search starts from the window's root view, so the queue button is found even though
        // it lies outside play_controller.
        main.findViewById(R.id.play_controller).getRootView().findViewById(R.id.play_playlist).performClick();
        Host.run(500);
        // The queue dialog fragment is looked up by its class name, which serves as its tag.
        PlayingBottomFragment shown = (PlayingBottomFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(PlayingBottomFragment.class.getName());
        assertTrue("the queue dialog is not shown", shown != null && shown.getDialog() != null && shown.getDialog().isShowing());
        Dialog queue = shown.getDialog();
        View content = queue.getWindow().getDecorView();
        RecyclerView list = find(content, RecyclerView.class);
        List<String> texts = Host.visibleTexts(content);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Delta", "Echo", "Foxtrot")));
        View row = null;
        // Only the rows the RecyclerView has bound are searched, and the last row showing Foxtrot
        // is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.visibleTexts(list.getChildAt(i)).contains("Foxtrot")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        Host.run(500);
        assertEquals("Foxtrot", service.getCurrentMusic().getTitle());
        assertTrue(service.isPlaying());
        queue.dismiss();
        Host.run(200);

        main.findViewById(R.id.play_controller).getRootView().findViewById(R.id.play_fullscreen).performClick();
        Activity full = Host.follow(main);
        Host.run(500);
        assertTrue(String.valueOf(full), full instanceof FullScreenActivity);
        // Next from Foxtrot, the last of three songs, wraps around to Delta.
        full.findViewById(R.id.iv_next).performClick();
        Host.run(500);
        assertEquals("Delta", service.getCurrentMusic().getTitle());
        full.findViewById(R.id.iv_play).performClick();
        Host.run(200);
        assertTrue(service.isPaused());
    }

    @Test
    public void goingToYouTubeFromThePlayerPausesAndOpensTheWebPage() throws Exception {
        Activity main = Host.launch();
        // Set after launch but before anything plays, so the YouTube track is played in the app's
        // own player.
        PrefsHelper.putBoolean("USE_IN_APP_PLAYER", true);
        PlayService service = Host.service(PlayService.class);
        // The path field holds the video id, which the URL asserted at the end of this test ends
        // with.
        Music video = new Music(null, MusicType.YOUTUBE, "Video", "Channel", "", null, 100, "abcdefghijk",
                0, 0, null, false, 0, false);
        service.setPlayListAt(new ArrayList<>(Arrays.asList(video)), 0);
        Host.run(1500);
        assertTrue(service.isPlaying());

        main.findViewById(R.id.play_banner_click_view).performClick();
        Host.run(1000);
        main.findViewById(R.id.play_controller).getRootView().findViewById(R.id.play_youtube_layout).performClick();
        Host.run(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(300);
        // Leaving for the web page stops playback.
        assertFalse(service.isPlaying());
        Activity web = Host.follow(main);
        Host.run(500);
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("http://www.youtube.com/watch?v=abcdefghijk", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPlayingVideoMovesToTheFloatingWindowWhenTheAppGoesToTheBackground() throws Exception {
        // Earlier activities are stopped during launch, so once main is left no activity of the
        // app is still started.
        Activity main = launchLeavingEarlierActivities();
        PrefsHelper.putBoolean("USE_IN_APP_PLAYER", true);
        PrefsHelper.putBoolean("FLOAT_WINDOW_ENABLE", true);
        // Overlay permission is granted, so the floating window is allowed to appear.
        ShadowSettings.setCanDrawOverlays(true);
        PlayService service = Host.service(PlayService.class);
        Music video = new Music(null, MusicType.YOUTUBE, "Floating", "Channel", "", null, 100, "zyxwvutsrqp",
                0, 0, null, false, 0, false);
        service.setPlayListAt(new ArrayList<>(Arrays.asList(video)), 0);
        Host.run(1500);
        assertTrue(service.isPlaying());
        // While the app is in the foreground the video stays in the in-app player and no floating
        // window shows.
        assertFalse(FloatWindowManager.getInstance().isFloatShowing());

        // the user leaves the app: its activity is paused and stopped
        leave(main);
        Host.run(1000);
        assertTrue(FloatWindowManager.getInstance().isFloatShowing());
        assertTrue(service.isPlaying());
    }

    /** As Host.launch, but an activity the app moved on from is paused and stopped, as the system does. */
    private static Activity launchLeavingEarlierActivities() throws Exception {
        Host.server();
        Host.offerServices();
        // setup() takes the splash activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs at most 200 rounds of 100 ms each, about 20 simulated seconds, and stops as soon as
        // the current activity is MainActivity.
        for (int step = 0; step < 200 && !(activity instanceof MainActivity); step++) {
            Host.run(100);
            View consent = activity.findViewById(R.id.splash_first_btn);
            // The consent button is pressed only while it is shown. Later rounds skip it once it
            // has gone.
            if (consent != null && consent.isShown()) {
                consent.performClick();
            }
            Activity next = Host.follow(activity);
            // When the activity has started another one, it is paused and stopped before the loop
            // moves on to the new one.
            if (next != null) {
                leave(activity);
                activity = next;
            }
        }
        // Gives the main activity time to settle before the tests use it.
        Host.run(2000);
        return activity;
    }

    private static void leave(Activity activity) {
        // Pause comes before stop, the order the system uses when an activity leaves the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }
}
