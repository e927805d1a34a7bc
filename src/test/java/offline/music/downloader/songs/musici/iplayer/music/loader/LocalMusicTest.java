/*
 * Checks that local music reaches the library's local lists, with Robolectric standing in for the
 * device: files are written to external storage, the app's scan hands their paths to the media
 * scanner, and the test then indexes them in DeviceMediaStore and reports each scan back to
 * LocalMusicScanner, as the system would. The DB is read by MusicType to check what the app
 * stored, and views are read for what the user sees. tapRow and its private search and scroll
 * helpers find a row by its text and click the row item, scrolling the visible lists when needed.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.MusicDao;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;

/** Local music: the device scan fills the library's local list. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    /**
     * Writes 2048 zero bytes under external storage, creating the folders; the bytes are no real
     * audio, as title, artist and duration come from DeviceMediaStore.index instead.
     */
    static File audioFile(String dir, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    static List<String> localTitles() {
        return titles(MusicType.LOCAL_MP3);
    }

    /**
     * Matches by the enum's ordinal, as the type is stored, and sorts so the DB's row order does
     * not affect the comparison.
     */
    static List<String> titles(MusicType type) {
        List<String> titles = new ArrayList<>();
        for (Music music : DaoManager.getInstance().getDaoSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MusicType.eq(type.ordinal())).list()) {
            titles.add(music.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void scanningTheDeviceFillsTheLocalList() throws Exception {
        Activity main = Host.launch();
        grantStorage();
        DeviceMediaStore mediaStore = DeviceMediaStore.install();
        File sunrise = audioFile("Music", "Sunrise.mp3");
        File moon = audioFile("Music/Albums", "Moon.MP3");
        File jingle = audioFile("Music", "Jingle.mp3");
        // A non-audio file, which the scan must not hand to the media scanner.
        audioFile("Music", "notes.txt");

        // Me -> Settings -> scan local music
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        tapRow(main, main.getString(R.string.settings));
        Host.run(500);
        tapRow(main, main.getString(R.string.settings_scan_music));
        Host.run(2500);

        // the system's media scanner indexes what the app's walk handed it, then reports back
        List<String> handed = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        Collections.sort(handed);
        assertEquals(sorted(jingle.getAbsolutePath(), moon.getAbsolutePath(), sunrise.getAbsolutePath()), handed);
        mediaStore.index(sunrise, "Sunrise", "Sol", 185_000);
        mediaStore.index(moon, "Moon", "Luna", 240_000);
        // 4000 ms long, and the assertion below expects it to be left out of the local list, which
        // then holds 2 songs.
        mediaStore.index(jingle, "Jingle", "Ad", 4_000);
        for (String path : handed) {
            // Plays the system's callback for each scanned path; a null URI is passed, so the app
            // has to find the rows in the media store itself.
            LocalMusicScanner.getInstance().onScanCompleted(path, null);
        }
        Host.run(1000);

        assertEquals("[Moon, Sunrise]", localTitles().toString());
        List<String> texts = Host.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.scan_result, 2)));
    }

    @Test
    public void newMediaIsPickedUpByTheLibraryObserverAndTheManagerDeletesIt() throws Exception {
        Activity main = Host.launch();
        grantStorage();
        DeviceMediaStore mediaStore = DeviceMediaStore.install();
        main.findViewById(R.id.navigation_library).performClick();
        Host.run(300);
        Host.findShown(main.getWindow().getDecorView(), R.id.play_list_local).performClick();
        Host.run(500);
        assertEquals("[]", localTitles().toString());

        // a song arrives on the device (e.g. copied over USB) and the system indexes it
        File rain = audioFile("Download", "Rain.mp3");
        mediaStore.index(rain, "Rain", "Storm", 200_000);
        // No scan is started here: only the insert's change notice can bring the song into the
        // list.
        Host.run(3500);
        assertEquals("[Rain]", localTitles().toString());
        List<String> texts = Host.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Rain"));

        // manager: select all, delete, confirm
        Host.findShown(main.getWindow().getDecorView(), R.id.iv_manager).performClick();
        Host.run(500);
        Host.findShown(main.getWindow().getDecorView(), R.id.select_all).performClick();
        Host.findShown(main.getWindow().getDecorView(), R.id.delete_selected_parent).performClick();
        Host.run(200);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("deleting asks first", confirm != null && confirm.isShowing());
        // button1 is the dialog's positive button, which confirms the deletion.
        confirm.findViewById(android.R.id.button1).performClick();
        Host.run(1000);
        assertEquals("[]", localTitles().toString());
        assertFalse("the file is deleted", rain.exists());
    }

    @Test
    public void aVideoGoneFromTheVideoFolderIsDroppedOnTheNextScanAndOnlyItsOwnFilesGo() throws Exception {
        Activity main = Host.launch();
        grantStorage();
        // One indexed song, so the audio part of the scan also has something to find.
        DeviceMediaStore.install().index(audioFile("Music", "Sunrise.mp3"), "Sunrise", "Sol", 185_000);
        File clip = new File(CoverPathResolver.getDownloadDir(), "Clip.mp4");
        File live = new File(CoverPathResolver.getDownloadDir(), "Clip.live.mp4");
        for (File video : new File[]{clip, live}) {
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[2048]);
            }
        }
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        tapRow(main, main.getString(R.string.settings));
        Host.run(500);
        scanFromSettings(main);
        // Video titles are the file names without the final .mp4, so "Clip.live.mp4" becomes
        // "Clip.live".
        assertEquals("[Clip, Clip.live]", titles(MusicType.LOCAL_MP4).toString());

        // the user deletes one video outside the app, then scans again
        assertTrue(clip.delete());
        scanFromSettings(main);
        assertEquals("[Clip.live]", titles(MusicType.LOCAL_MP4).toString());
        // Dropping "Clip" must not remove the file whose name only starts with "Clip".
        assertTrue("a video whose name only starts the same stays", live.exists());
    }

    /** Settings' scan row, the system indexes what it is handed, then the result page's OK. */
    private static void scanFromSettings(Activity main) throws Exception {
        tapRow(main, main.getString(R.string.settings_scan_music));
        Host.run(2500);
        // The saved paths may hold those handed in an earlier scan too; the set reports each path
        // once, in the order handed.
        for (String path : new LinkedHashSet<>(ShadowMediaScannerConnection.getSavedPaths())) {
            LocalMusicScanner.getInstance().onScanCompleted(path, null);
        }
        Host.run(1000);
        // tv_cancel closes the scan result page, so the next tapRow finds the settings rows.
        Host.findShown(main.getWindow().getDecorView(), R.id.tv_cancel).performClick();
        Host.run(500);
    }

    /** Taps the list row that shows the given text. */
    public static void tapRow(Activity activity, String text) throws Exception {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row showing the given text within the given page. */
    public static void tapRow(View page, String text) throws Exception {
        // Searches only shown views for a TextView whose text is exactly equal.
        View row = find(page, text);
        if (row == null) {
            // the row is elsewhere in the list: the user scrolls to the top, then down step by step
            scroll(page, -10000);
            Host.run(100);
            row = find(page, text);
            for (int step = 0; row == null && step < 40; step++) {
                scroll(page, 100);
                Host.run(50);
                row = find(page, text);
            }
        }
        assertNotNull("a row shows " + text, row);
        // Climbs to the direct child of the RecyclerView, i.e. the row item, since that is the
        // view that gets clicked rather than the text inside it.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Scrolls every visible RecyclerView in the tree, recursing into its children too, so lists
     * nested in lists also move; hidden subtrees are skipped.
     */
    private static void scroll(View view, int dy) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.scrollBy(0, dy);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                scroll(((android.view.ViewGroup) view).getChildAt(i), dy);
            }
        }
    }

    /**
     * Depth-first in child order, skipping hidden subtrees; returns the first match or null.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> sorted(String... values) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        Collections.sort(list);
        return list;
    }
}
