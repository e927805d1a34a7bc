/*
 * Drives the app through a Robolectric run as a user would, to check the download gate: a song
 * liked from the search results is downloaded, notified and listed only when the server's shield
 * lets the install through. Each test first calls launchWithGate, which brings up the server, sets
 * the install attribution, runs the splash's preload work and launches, and only then binds
 * FileDownloader's service. The helpers below the tests search, read the DOWNLOAD playlist back
 * from the DB and poll the notification manager. Assertions check both the database and the shown
 * views, so a change to either path shows up here.
 */
package offline.music.downloader.songs.musici.iplayer.music.like;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import d.f.p.MxAds;
import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.search.fragment.SearchFragment;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static offline.music.downloader.songs.musici.iplayer.music.Host.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: downloads ("like") from the search results to the downloaded list, behind the server's gate. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Title the server returns for the "carmen" search; the same string is matched in the search
     * page, in the DOWNLOAD playlist and in the Downloads page.
     */
    private static final String SONG = "Carmen Vale - Dancing Alone";

    /**
     * One download per JVM: FileDownloader keeps its service binding in statics that outlive the test's application,
     * so the Wi-Fi-only question on mobile data and the download itself are one test.
     */
    @Test
    public void likedSongOnMobileDataIsAskedThenDownloadedNotifiedAndListed() throws Exception {
        // false means not organic, so the shield lets the install through and the like button
        // shows.
        Activity main = launchWithGate(false);
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        View search = searchFor(main, "carmen");
        View like = findShown(search, R.id.search_result_item_like);
        assertNotNull("like button shown while the gate is open", like);
        like.performClick();
        // Gives the click's work time to reach the point where it asks about mobile data.
        Host.run(1000);

        // Wi-Fi only (the default) on mobile data: nothing is stored before the user answers
        assertTrue(AppPreferences.isWifiOnlyDownload());
        // Nothing may be linked to the DOWNLOAD playlist until the user answers the dialog.
        assertNull(downloadList(SONG));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(main.getString(R.string.dialog_mobile_data_tips),
                ((android.widget.TextView) dialog.findViewById(R.id.dialog_permission_content)).getText().toString());
        // Accepting downloads on mobile data is what turns Wi-Fi-only off, as the assertion below
        // checks.
        dialog.findViewById(R.id.dialog_permission_ok).performClick();
        // The download runs on FileDownloader's bound service; this polls until the
        // finished-download notification (id 2) is up.
        waitForNotification(2);
        assertFalse(AppPreferences.isWifiOnlyDownload());

        assertEquals(main.getString(R.string.download_add_to_download), ShadowToast.getTextOfLatestToast());
        Music song = downloadList(SONG);
        assertNotNull("song linked to the DOWNLOAD playlist", song);
        assertTrue(song.isDownloaded());
        File file = new File(song.getDownloadPath());
        // Same length as the file the server serves means the whole file was written to the song's
        // download path.
        assertEquals(new File("stubs/server/data/tone.wav").length(), file.length());
        assertTrue(song.getDownloadUrl(), song.getDownloadUrl().contains("/sc/tracks/"));

        // the "downloaded" summary notification (DownloadedNotification, id 2) is up, the progress one (id 3) gone
        assertEquals(R.layout.liked_notify_layout, notification(2).contentView.getLayoutId());
        // Null means the progress notification was cancelled once the download finished.
        assertNull(notificationOrNull(3));

        // Library -> My library header -> Downloads shows the song
        main.findViewById(R.id.navigation_library).performClick();
        Host.run(300);
        // play_list_dl is the Downloads entry under the library header; the second test checks
        // that it stays hidden while the gate is closed.
        View entry = findShown(main.getWindow().getDecorView(), R.id.play_list_dl);
        assertNotNull(entry);
        entry.performClick();
        Host.run(1500);
        LikedMusicFragment liked = find(((FragmentActivity) main).getSupportFragmentManager(), LikedMusicFragment.class);
        assertNotNull(liked);
        // The visible texts are the failure message, so a miss shows what the page held instead.
        assertTrue(Host.visibleTexts(liked.getView()).toString(), Host.visibleTexts(liked.getView()).contains(SONG));
    }

    @Test
    public void organicInstallWithoutPlayerPassKeepsTheGateClosed() throws Exception {
        // ShieldManager's decision: a native (organic) install passes only with REAL_PLAYER_PASS, which it lacks
        Activity main = launchWithGate(true);
        assertFalse(AppPreferences.isDownloadShielded());
        assertFalse(PrefsHelper.getBoolean("REAL_PLAYER_PASS", false));
        View search = searchFor(main, "carmen");
        // Search itself still works with the gate closed: the song is listed, and only its like
        // button is hidden.
        assertTrue(Host.visibleTexts(search).contains(SONG));
        assertNull("no like button while the gate is closed", findShown(search, R.id.search_result_item_like));
        main.findViewById(R.id.navigation_library).performClick();
        Host.run(300);
        assertNull("no Downloads entry while the gate is closed", findShown(main.getWindow().getDecorView(), R.id.play_list_dl));
    }

    // ---- helpers (the host's part: attribution, install-time grants, the network, the download service) ----

    /**
     * The ad SDK's attribution decides "organic" (native); the system runs the splash's PreloadService work that
     * asks the server's shield; then the app starts.
     */
    static Activity launchWithGate(boolean organic) throws Exception {
        // The order matters: the attribution must be set before the preload work asks the shield,
        // and the activity is launched only after that answer had 1500 ms to arrive.
        Application app = RuntimeEnvironment.getApplication();
        Host.server();
        Host.offerServices();
        MxAds.setNat(app, organic);
        Host.runPreloadWork("INIT_SPLASH");
        Host.run(1500);
        Activity main = Host.launch();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        // Bound after launch and permissions, so FileDownloader finds its service once the user
        // starts a download.
        offerDownloadService();
        return main;
    }

    /** FileDownloader's own service (declared in its AAR's manifest), bound as the system would. */
    static void offerDownloadService() {
        // Both service classes are registered, so whichever process mode FileDownloader binds to
        // gets a binder; each intent's component is mapped to that service's onBind result.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Class<? extends Service> type : new Class[]{FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class}) {
            Service service = Host.service(type);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            app.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
    }

    /**
     * Makes the given ConnectivityManager type the active, connected and available network;
     * TYPE_MOBILE is what makes the app ask before downloading in Wi-Fi-only mode.
     */
    static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Opens the search tab, types the keyword and fires the keyboard's search action, as a user
     * would; the 1500 ms wait lets results load and the layout pass gives views their size before
     * callers look for shown ones.
     */
    static View searchFor(Activity main, String keyword) throws Exception {
        main.findViewById(R.id.navigation_search).performClick();
        Host.run(300);
        SearchFragment search = find(((FragmentActivity) main).getSupportFragmentManager(), SearchFragment.class);
        View root = search.getView();
        EditText edit = root.findViewById(R.id.search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(1500);
        Host.layout(main);
        return root;
    }

    /** The song of that title linked to the DOWNLOAD playlist, read back from the DB. */
    static Music downloadList(String title) {
        // unique() expects exactly one playlist of type DOWNLOAD, found by the enum's ordinal as
        // stored in the column.
        PlayList download = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal())).unique();
        // Drops the playlist's cached song list so getMusics reads the links written by the
        // download again.
        download.resetMusics();
        for (Music music : download.getMusics()) {
            if (title.equals(music.getTitle())) {
                // Reloads the row so isDownloaded and the download path reflect the latest write,
                // not the state when the entity was first loaded.
                DaoManager.getInstance().getDaoSession().getMusicDao().refresh(music);
                return music;
            }
        }
        // Null when the song is not linked to the playlist, e.g. before the user answered the
        // mobile-data dialog.
        return null;
    }

    /** Lets the download run until the notification of that id is up (at most about 20 s). */
    static void waitForNotification(int id) throws Exception {
        // 100 rounds of 200 ms give about 20 s; the loop ends quietly on timeout and the caller's
        // later assertions fail instead.
        for (int i = 0; i < 100 && notificationOrNull(id) == null; i++) {
            Host.run(200);
        }
    }

    static Notification notification(int id) {
        Notification notification = notificationOrNull(id);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Collects "id layout; " for every active notification (layout 0 when there is no
        // contentView), so a missing id fails with what was shown instead.
        StringBuilder all = new StringBuilder();
        for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            all.append(n.getId()).append(' ').append(n.getNotification().contentView == null ? 0 : n.getNotification().contentView.getLayoutId()).append("; ");
        }
        assertNotNull("notification " + id + " among " + all, notification);
        return notification;
    }

    static Notification notificationOrNull(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification of that id is active.
        return shadowOf(manager).getNotification(id);
    }
}
