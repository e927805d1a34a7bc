/*
 * Imports a Google account's playlists into the library under Robolectric. The test resets
 * YouTubeImportManager's static instance and launches the main activity. It then adds an account,
 * the Google Play services package and the accounts permission. Next it taps the Library import
 * row, answers the account chooser with a result and confirms the playlist dialog. Last it reads
 * the stored OnlinePlayList rows of the import type back from the database.
 */
package offline.music.downloader.songs.musici.iplayer.music.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;

/** YouTube playlist import from the Library tab: the signed-in account's own lists become library rows. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeImportTest {

    @Test
    public void importingTheAccountsPlayListsStoresThemInTheLibrary() throws Exception {
        // one process, one Application: a manager left by an earlier test in this JVM holds that test's Application
        java.lang.reflect.Field instance = YouTubeImportManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity main = Host.launch();
        // the device has Google Play services and a Google account, and the user allows account access
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("listener@example.com", "com.google"));
        // The account, the package entry and the permission are all set after launch but before
        // the Library tap that starts the import.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        main.findViewById(R.id.navigation_library).performClick();
        Host.run(500);
        // findShown returns only a visible view with the id, so a row that exists but is hidden
        // still fails the assertion.
        View importRow = Host.findShown(main.getWindow().getDecorView(), R.id.library_youtube_import);
        assertNotNull("the library offers the YouTube import", importRow);
        importRow.performClick();
        Host.run(300);

        // the account chooser answers with the account the user picks
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the account chooser is started", chooser);
        Intent picked = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "listener@example.com");
        // The answer is RESULT_OK with the chosen account name under
        // AccountManager.KEY_ACCOUNT_NAME, delivered against the recorded intent.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        Host.run(2000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the chooser of the account's playlists shows", dialog);
        List<String> texts = Host.visibleTexts(dialog.getWindow().getDecorView());
        // The dialog must list both playlists, and its OK text then confirms the import.
        assertTrue(texts.toString(), texts.contains("My Favourites") && texts.contains("Workout"));
        dialog.findViewById(R.id.dialog_youtube_import_ok_txt).performClick();
        Host.run(1500);

        // Rows are filtered by the ordinal of YOUTUBE_IMPORT, which is the stored form of the
        // type, and sorted by address. The sort keeps the string compared below stable.
        List<OnlinePlayList> rows = DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlineAddress).list();
        List<String> addresses = new ArrayList<>();
        for (OnlinePlayList row : rows) {
            addresses.add(row.getOnlineAddress() + "=" + row.getPlayListName());
        }
        // Each expected entry is written as address=name, in ascending address order.
        assertEquals("[PLmine1=My Favourites, PLmine2=Workout]", addresses.toString());
    }
}
