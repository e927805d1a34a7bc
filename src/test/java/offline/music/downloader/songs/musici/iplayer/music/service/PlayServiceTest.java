/*
 * Drives a running PlayService through playback: moving through the queue in each play mode, track
 * completion, seeking while playing and while paused, the buttons on the posted notification,
 * audio-focus changes and media-button intents. Every test starts with startWith, which brings up
 * the server and services, gets the service, installs a list of local songs and checks that one is
 * already playing. Each action is followed by Host.run before its assertion, because the service's
 * reactions are only checked after that call. Songs are identified by title, so each test gives
 * distinct titles.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sound.music.player.local.LocalPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayerScreenTest;
import offline.music.downloader.songs.musici.iplayer.music.receiver.RemoteControlReceiver;

/** The playback engine: queue order by mode, completion, seek, notification, audio focus, media buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    /**
     * Returns a service already playing the song at index in a list built from titles. The closing
     * assertion stops every test from starting paused or idle. The first Host.run comes before
     * setPlayListAt, so the list set here replaces whatever the restore step loaded.
     */
    private static PlayService startWith(int index, String... titles) throws Exception {
        Host.server();
        Host.offerServices();
        PlayService service = Host.service(PlayService.class);
        Host.run(300); // the service restores the recent list first, as it does at the app's start
        service.setPlayListAt(PlayerScreenTest.localSongs(titles), index);
        Host.run(300);
        assertTrue(service.isPlaying());
        return service;
    }

    /**
     * A null current song would throw a NullPointerException here rather than fail an assertion,
     * so this should only be called after startWith.
     */
    private static String current(PlayService service) {
        return service.getCurrentMusic().getTitle();
    }

    @Test
    public void nextAndPreviousFollowTheModeAndCompletionAdvances() throws Exception {
        // Index 2 of three songs puts C, the last one, in play, so the first next has to wrap
        // around.
        PlayService service = startWith(2, "A", "B", "C");
        // LOOP is the mode right after start, and the mode cycle later in the test counts from it.
        assertEquals(PlayMode.LOOP, service.getPlayMode());
        // list loop: past the end comes the first, before the first comes the last
        service.playNextWithMode(true);
        Host.run(200);
        assertEquals("A", current(service));
        // Trace so far: C then next gives A; A then previous wraps to C; C then previous gives B.
        service.playPreviousWithMode(true);
        Host.run(200);
        assertEquals("C", current(service));
        service.playPreviousWithMode(true);
        Host.run(200);
        assertEquals("B", current(service));
        // a finished track starts the next one
        shadowOf(((LocalPlayer) service.getCurrentPlayer()).getMediaPlayer()).invokeCompletionListener();
        Host.run(300);
        assertEquals("C", current(service));
        assertTrue(service.isPlaying());

        // the mode button cycles loop -> shuffle -> repeat one, through the stored preference
        service.switchPlayMode();
        Host.run(100);
        assertEquals(PlayMode.SHUFFLE, service.getPlayMode());
        Set<String> seen = new HashSet<>();
        // Thirty shuffled steps over three songs. The check only asks that every title shows up at
        // least once, not in any order, so a shuffle that never reaches one song fails.
        for (int i = 0; i < 30; i++) {
            service.playNextWithMode(true);
            Host.run(0);
            seen.add(current(service));
        }
        assertEquals(3, seen.size());
        service.switchPlayMode();
        Host.run(100);
        assertEquals(PlayMode.SINGLE, service.getPlayMode());
        // The shuffle loop can stop on any song, so one records whichever it left. In SINGLE mode
        // both a manual next and a completion must keep that song.
        String one = current(service);
        service.playNextWithMode(true);
        Host.run(200);
        assertEquals(one, current(service));
        shadowOf(((LocalPlayer) service.getCurrentPlayer()).getMediaPlayer()).invokeCompletionListener();
        Host.run(300);
        assertEquals(one, current(service));
        assertTrue(service.isPlaying());
        // A third switch returns to LOOP, which shows the cycle has exactly three steps.
        service.switchPlayMode();
        Host.run(100);
        assertEquals(PlayMode.LOOP, service.getPlayMode());
    }

    @Test
    public void seekMovesThePositionAndPauseKeepsIt() throws Exception {
        PlayService service = startWith(0, "Seek");
        // The test songs report 180 000 ms, so the seeks to 60 000 and 120 000 both fall inside
        // the track.
        assertEquals(180_000, service.getDuration());
        service.seekTo(60_000);
        Host.run(100);
        // This uses at least rather than equals because playback keeps running during Host.run
        // after the seek.
        assertTrue(service.getCurrentPosition() >= 60_000);
        service.playOrPause(true);
        Host.run(100);
        assertTrue(service.isPaused());
        int paused = service.getCurrentPosition();
        // The 70 000 ceiling allows up to ten seconds of playback between the seek and the pause
        // taking hold.
        assertTrue(paused >= 60_000 && paused < 70_000);
        service.seekTo(120_000);
        Host.run(500);
        assertTrue(service.isPaused());
        // While paused, the seek lands exactly and stays put after 500 ms, so seeking must not
        // resume playback.
        assertEquals(120_000, service.getCurrentPosition());
        service.playOrPause(true);
        Host.run(100);
        assertTrue(service.isPlaying());
        assertTrue(service.getCurrentPosition() >= 120_000);
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonsDriveTheService() throws Exception {
        PlayService service = startWith(0, "First", "Second");
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read only after a run, once it has been posted for the playing song.
        Host.run(500);
        List<String> texts = notificationTexts(context, manager);
        assertTrue(texts.toString(), texts.contains("First"));

        // The remote views are inflated into a real view tree, so this click fires whatever the
        // notification wired to its next button.
        View next = applied(context, manager).findViewById(R.id.play_notify_next);
        next.performClick();
        Host.run(500);
        assertEquals("Second", service.getCurrentMusic().getTitle());
        // Reading the newest notification again shows it was reposted with the new song's title.
        assertTrue(notificationTexts(context, manager).contains("Second"));

        // The notification's play button toggles, so during playback it pauses.
        applied(context, manager).findViewById(R.id.play_notify_play).performClick();
        Host.run(300);
        assertTrue(service.isPaused());
    }

    /**
     * Keeps the last posted notification that has a contentView, so a repost wins over earlier
     * ones and plain notifications are skipped. apply inflates the remote views against a
     * throwaway FrameLayout parent.
     */
    private static View applied(Context context, NotificationManager manager) {
        Notification notification = null;
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (posted.contentView != null) {
                notification = posted;
            }
        }
        assertNotNull("no player notification posted", notification);
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    /**
     * Collects the name and then the artist text from the inflated notification. Callers only test
     * membership, so the order does not matter to them.
     */
    private static List<String> notificationTexts(Context context, NotificationManager manager) {
        View view = applied(context, manager);
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.play_notify_name, R.id.play_notify_arts}) {
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void audioFocusLossPausesAndATransientLossResumesOnGain() throws Exception {
        PlayService service = startWith(0, "Focus");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener from the last focus request is called directly, standing in for the
        // system's focus callbacks.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses and the next gain resumes. A permanent loss also pauses, but the
        // gain that follows must leave playback stopped.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Host.run(100);
        assertTrue(service.isPaused());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.run(300);
        assertTrue(service.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Host.run(100);
        assertTrue(service.isPaused());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.run(300);
        assertFalse(service.isPlaying());
    }

    @Test
    public void mediaButtonsTogglePlaybackAndSkip() throws Exception {
        PlayService service = startWith(0, "One", "Two");
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is built directly and given intents as the system would deliver them, each
        // carrying one KeyEvent.
        RemoteControlReceiver receiver = new RemoteControlReceiver();
        // Only key-up events act, so a key-down leaves playback running.
        receiver.onReceive(context, button(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        Host.run(200);
        assertTrue("a key-down alone does nothing", service.isPlaying());
        // The headset hook key toggles playback the same way play/pause does.
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        Host.run(200);
        assertTrue(service.isPaused());
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        Host.run(300);
        assertTrue(service.isPlaying());
        // Next while playing One moves to Two. Previous then moves back, so both skip directions
        // are covered.
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        Host.run(300);
        assertEquals("Two", service.getCurrentMusic().getTitle());
        assertTrue("after a pause, the next song plays", service.isPlaying());
        receiver.onReceive(context, button(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        Host.run(300);
        assertEquals("One", service.getCurrentMusic().getTitle());
    }

    /**
     * Builds an ACTION_MEDIA_BUTTON intent carrying a KeyEvent with the given action and key code.
     */
    private static Intent button(int action, int code) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }
}
