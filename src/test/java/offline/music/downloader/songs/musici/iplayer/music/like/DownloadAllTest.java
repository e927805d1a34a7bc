/*
 * Drives the download-all flow through the UI. It launches through
 * DownloadTest.launchWithGate(false) on Wi-Fi, opens the hot-right-now page, picks two of its
 * songs in the batch picker and confirms the quality sheet, then waits for both downloads to
 * finish. It checks the queued entries, their quality and files, and that a reopened picker leaves
 * out what is already downloaded. It then deletes one song from the manager under Library ->
 * Downloads and checks that its entry, database row and file are gone while the other song stays.
 */
package offline.music.downloader.songs.musici.iplayer.music.like;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.business.video.VideoResolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikeAllFragment;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikeManagerFragment;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikedMusicFragment;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static offline.music.downloader.songs.musici.iplayer.music.Host.findShown;
import static offline.music.downloader.songs.musici.iplayer.music.like.DownloadScreensTest.openDownloads;
import static offline.music.downloader.songs.musici.iplayer.music.like.DownloadScreensTest.openHotRightNow;
import static offline.music.downloader.songs.musici.iplayer.music.like.DownloadScreensTest.qualitySheet;
import static offline.music.downloader.songs.musici.iplayer.music.like.DownloadScreensTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: a playlist's download-all picker queues the picked songs; the batch manager over the downloaded list
 * deletes the selected ones. A class of its own: FileDownloader keeps its service binding in statics, so one
 * test with downloads per JVM (surefire gives each class a fresh one).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAllTest {

    @Test
    public void downloadAllQueuesThePickedSongsAndTheManagerDeletesTheSelected() throws Exception {
        // The network type is set before the page opens, so every download that follows starts on
        // Wi-Fi.
        Activity main = DownloadTest.launchWithGate(false);
        DownloadTest.onNetwork(ConnectivityManager.TYPE_WIFI);
        View page = openHotRightNow(main);

        // the header's download-all button opens the picker with the list's songs
        findShown(page, R.id.iv_like_batch).performClick();
        // Host.run lets pending work settle before the fragment manager is searched for the
        // picker.
        Host.run(1000);
        LikeAllFragment picker = find(((FragmentActivity) main).getSupportFragmentManager(), LikeAllFragment.class);
        assertNotNull(picker);
        Host.layout(main);
        View pick = picker.getView();
        List<String> listed = Host.visibleTexts(pick);
        assertTrue(listed.toString(), listed.contains("Morning Light") && listed.contains("Summer Static"));
        Host.clickableWithText(pick, "Morning Light").performClick();
        Host.run(100);
        // Laid out again after each pick so the next row lookup by text sees the list as it now
        // stands.
        Host.layout(main);
        Host.clickableWithText(pick, "Glass Heart").performClick();
        Host.run(100);
        Host.layout(main);
        // In the picker this control confirms the selection: Morning Light and Glass Heart are
        // picked, while Silver Rain and Summer Static stay unpicked.
        pick.findViewById(R.id.delete_selected_parent).performClick();
        Host.run(500);
        // the quality sheet comes up with Standard preselected; the user confirms it
        qualitySheet(main).findViewById(R.id.action).performClick();
        // Two notifications are awaited, one for each picked song, before the download list is
        // read.
        DownloadTest.waitForNotification(2);
        Host.run(500);

        // Download entries are looked up by "artist - title"; a null result means the song is not
        // in the list.
        Music morning = DownloadTest.downloadList("Aurora Lane - Morning Light");
        Music glass = DownloadTest.downloadList("Blue Meridian - Glass Heart");
        assertNotNull(morning);
        assertNotNull(glass);
        assertNull("not picked, not queued", DownloadTest.downloadList("Aurora Lane - Silver Rain"));
        assertTrue(morning.isDownloaded() && glass.isDownloaded());
        // The Standard choice confirmed on the sheet is stored on the song as RES_480P.
        assertEquals(VideoResolution.RES_480P, morning.getQuality());
        assertTrue(new File(morning.getDownloadPath()).exists());

        // opened again, the picker offers only the songs not downloaded yet
        findShown(page, R.id.iv_like_batch).performClick();
        Host.run(1000);
        Host.layout(main);
        // The picker is found again because reopening it yields a new fragment, so the earlier
        // picker reference is not reused.
        listed = Host.visibleTexts(find(((FragmentActivity) main).getSupportFragmentManager(), LikeAllFragment.class).getView());
        assertTrue(listed.toString(), listed.contains("Silver Rain") && listed.contains("Summer Static"));
        assertFalse(listed.toString(), listed.contains("Morning Light") || listed.contains("Glass Heart"));
        main.onBackPressed();
        Host.run(500);

        // Library -> Downloads -> manager: select one and delete it
        LikedMusicFragment liked = openDownloads(main);
        List<String> shown = Host.visibleTexts(liked.getView());
        assertTrue(shown.toString(), shown.contains("Morning Light") && shown.contains("Glass Heart"));
        // The manager button is looked up with findShown, so it must be showing on the downloads
        // page.
        findShown(liked.getView(), R.id.iv_manager).performClick();
        Host.run(1000);
        LikeManagerFragment manager = find(((FragmentActivity) main).getSupportFragmentManager(), LikeManagerFragment.class);
        assertNotNull(manager);
        Host.layout(main);
        View managed = manager.getView();
        Host.clickableWithText(managed, "Morning Light").performClick();
        Host.run(100);
        // With Morning Light selected, this control asks for confirmation before anything is
        // deleted.
        managed.findViewById(R.id.delete_selected_parent).performClick();
        Host.run(300);
        // The latest dialog is that confirmation; its positive button carries out the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1500);

        // Morning Light must be gone from the download list, the database row with its id and the
        // disk, while Glass Heart and its file remain.
        assertNull(DownloadTest.downloadList("Aurora Lane - Morning Light"));
        assertNull("row gone from the DB", song("vid00000001"));
        assertFalse(new File(morning.getDownloadPath()).exists());
        assertNotNull(DownloadTest.downloadList("Blue Meridian - Glass Heart"));
        assertTrue(new File(glass.getDownloadPath()).exists());
        Host.layout(main);
        // The same downloads fragment is read again after a layout, so its list must refresh in
        // place; the play-all label is expected to count one song.
        shown = Host.visibleTexts(liked.getView());
        assertFalse(shown.toString(), shown.contains("Morning Light"));
        assertTrue(shown.toString(), shown.contains("Glass Heart"));
        assertTrue(shown.toString(), shown.contains(main.getString(R.string.play_list_play_all, 1)));
    }

}
