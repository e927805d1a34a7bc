/*
 * Tests the rate dialog and the version-update dialogs against PrefsHelper keys, AppPreferences
 * rules and the server's config. Every test starts from Host.freshProcess() with the installed
 * version code set to 7 through Robolectric's package manager, so the versions in server answers
 * or prefs are compared with 7. The rate rule needs score_switch on, score_not_show off and
 * ALREADY_SCORE unset, plus any one of ten plays, three favourites or thirty minutes played. The
 * force-update test edits the server's live config through reflection; it keeps a deep copy that
 * the @After method puts back, so later tests see the original answer.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.settings.MeSettingsTest;
import offline.music.downloader.songs.musici.iplayer.music.settings.SettingsFragment;
import standin.StandInServer;

/** Job 15: the rate dialog (ScoreHelper's server answer, AppPreferences' rule) and the force-update dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.DeliverJobWork.class)
public class RateAndUpdateDialogTest {
    /**
     * Null unless the force-update test ran; in that case it holds the original version object for
     * restoreStandIn to put back.
     */
    private JsonObject savedVersion;

    @Before
    public void installedVersionIsSeven() throws Exception {
        Host.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Version 7 sits where the cases below need it: 8 is above it and 7 equals it.
        info.versionCode = 7;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @After
    public void restoreStandIn() throws Exception {
        Host.freshProcess();
        if (savedVersion != null) {
            // add replaces the edited version object with the copy taken before the test changed
            // it.
            config().add("version", savedVersion);
        }
    }

    @Test
    public void rateDialogShowsOnceTheServerAllowsItAndTheUserHasPlayedEnough() throws Exception {
        MainActivity main = MeSettingsTest.launchPastTastePage();
        // ScoreHelper stored the stand-in's ratings answer (ratings_switch 1, show_rate true)
        assertTrue(PrefsHelper.getBoolean("score_switch", false));
        // Both defaults are the opposite of the expected value, so each assertion shows that a
        // value was actually stored.
        assertFalse(PrefsHelper.getBoolean("score_not_show", true));
        assertEquals("nothing played yet: no dialog", null, rateDialog());

        // Ten plays meets the play threshold; the rule test shows that nine does not.
        for (int play = 0; play < 10; play++) {
            AppPreferences.recordPlayForScore();
        }
        // the user opens Settings and comes back to the main screen
        MeSettingsTest.clickMeRow(main, R.string.settings);
        MeSettingsTest.shown(main, SettingsFragment.class);
        main.onBackPressed();
        Host.run(300);
        // Going back from Settings to the main screen is when the dialog is expected, so the test
        // first makes sure the Settings fragment is gone.
        assertEquals(null, main.findFragment(SettingsFragment.class));
        Dialog dialog = rateDialog();
        assertNotNull("rate dialog after ten plays", dialog);
        // Tapping the encourage button closes the dialog and marks the app as rated, which then
        // turns the rule off.
        dialog.findViewById(R.id.score_encourage).performClick();
        Host.run(200);
        assertFalse(dialog.isShowing());
        assertTrue(AppPreferences.isAlreadyScored());
        assertFalse(AppPreferences.shouldShowScoreDialog());
    }

    @Test
    public void rateRuleNeedsSwitchNotRatedNotHiddenAndOneThreshold() {
        // Sets the server flags directly in prefs, under the keys that ScoreHelper fills in the
        // previous test.
        PrefsHelper.putBoolean("score_switch", true);
        PrefsHelper.putBoolean("score_not_show", false);
        assertFalse("nothing played yet", AppPreferences.shouldShowScoreDialog());
        PrefsHelper.putInt("SCORE_PLAY_COUNT", 9);
        PrefsHelper.putInt("SCORE_FAVORITE_COUNT", 2);
        // Each count sits one below its threshold: 9 of 10 plays, 2 of 3 favourites, and 1,799,999
        // of 1,800,000 ms played.
        PrefsHelper.putLong("PREFS_KEY_MUSIC_PLAY_TIME", 30 * 60 * 1000L - 1);
        assertFalse("each count one below its threshold", AppPreferences.shouldShowScoreDialog());

        AppPreferences.recordFavoriteForScore();
        assertTrue("three favourites", AppPreferences.shouldShowScoreDialog());
        // Favourites are reset so that play time alone decides; exactly 1,800,000 ms is enough, so
        // that threshold is inclusive.
        PrefsHelper.putInt("SCORE_FAVORITE_COUNT", 0);
        PrefsHelper.putLong("PREFS_KEY_MUSIC_PLAY_TIME", 30 * 60 * 1000L);
        assertTrue("half an hour played", AppPreferences.shouldShowScoreDialog());
        PrefsHelper.putLong("PREFS_KEY_MUSIC_PLAY_TIME", 0);
        // Plays go from 9 to 10 while the other counts stay at zero.
        AppPreferences.recordPlayForScore();
        assertTrue("ten plays", AppPreferences.shouldShowScoreDialog());

        // With the play threshold still met, each gate below blocks the dialog on its own.
        PrefsHelper.putBoolean("score_not_show", true);
        assertFalse("server says not to show", AppPreferences.shouldShowScoreDialog());
        PrefsHelper.putBoolean("score_not_show", false);
        PrefsHelper.putBoolean("score_switch", false);
        assertFalse("server switch off", AppPreferences.shouldShowScoreDialog());
        PrefsHelper.putBoolean("score_switch", true);
        PrefsHelper.putBoolean("ALREADY_SCORE", true);
        assertFalse("already rated", AppPreferences.shouldShowScoreDialog());
    }

    @Test
    public void forceUpdateDialogShowsBelowTheServersForceVersionAndInstallOpensItsLink() throws Exception {
        JsonObject version = config().getAsJsonObject("version");
        // The copy is taken before the edits below, because config() returns the server's own
        // object and the edits reach later requests.
        savedVersion = version.deepCopy();
        version.addProperty("force_version", 8);
        version.addProperty("path", "https://app.appsflyer.com/update");

        MainActivity main = (MainActivity) Host.launch();
        // Launching the app fetched the config and stored force_version 8 in prefs.
        assertEquals(8, PrefsHelper.getInt("force_version", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("force-update dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.force_updata_text),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.install).performClick();
        Host.run(200);
        // The install button's ACTION_VIEW intent carrying the server's path is read back from the
        // application's shadow.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("install opens the server's link", link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.appsflyer.com/update", link.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue("below the force version the app cannot go on", main.isFinishing());

        // a mild version only: the dialog shows, but closing it keeps the app open
        PrefsHelper.putInt("force_version", 0);
        // Both values are set in prefs directly, not through the server, and then a second
        // MainActivity is built so that it reads them.
        PrefsHelper.putInt("mild_version", 8);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(500);
        Dialog mild = ShadowDialog.getLatestDialog();
        // The mild dialog must be a new one, not the force dialog still recorded from before.
        assertTrue(mild != dialog && mild.isShowing());
        mild.dismiss();
        Host.run(200);
        // Dismissing the mild dialog leaves the activity running, unlike install on the forced
        // one.
        assertFalse(again.isFinishing());
    }

    @Test
    public void versionRuleComparesTheInstalledVersionWithForceAndMild() {
        // Each case gives force, mild and latest versions against the installed 7. A force above 7
        // both shows the dialog and forces the update, while a mild above 7 only shows it. Values
        // equal to 7 do nothing, and latest alone, even at 9, triggers neither.
        String[] cases = {
                // force, mild, latest -> dialog shown, update forced
                "8,0,9 -> true,true",
                "0,8,9 -> true,false",
                "7,7,9 -> false,false",
                "0,0,9 -> false,false",
                "8,8,8 -> true,true",
        };
        for (String line : cases) {
            String[] parts = line.split(" -> ");
            String[] in = parts[0].split(",");
            String[] out = parts[1].split(",");
            // stored as PreloadService stores the server's VersionInfo
            PrefsHelper.putInt("force_version", Integer.parseInt(in[0]));
            PrefsHelper.putInt("mild_version", Integer.parseInt(in[1]));
            PrefsHelper.putInt("last_version", Integer.parseInt(in[2]));
            // The case line itself is the failure message, so a failing case names its inputs.
            assertEquals(line, Boolean.parseBoolean(out[0]), AppPreferences.isForceVersionReached());
            assertEquals(line, Boolean.parseBoolean(out[1]), AppPreferences.isForceUpdateRequired());
        }
    }

    // ---- helpers ----

    /** The rate dialog if one shows now. */
    private static Dialog rateDialog() {
        // Looks through every dialog shown so far and returns the first one still showing that
        // holds the score_encourage view, or null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.score_encourage) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static JsonObject config() throws Exception {
        StandInServer server = Host.server();
        // catalog is a private field of StandInServer, so it is read through reflection; the
        // config object returned is the live one the server answers from.
        Field catalog = StandInServer.class.getDeclaredField("catalog");
        catalog.setAccessible(true);
        return ((JsonObject) catalog.get(server)).getAsJsonObject("config");
    }
}
