/*
 * Walks the app from launch into the Me tab and the settings screens, checking what each row
 * writes to preferences and what other code reads back from them. The helpers at the bottom act
 * like a user. launchPastTastePage gets past the first-run page, and clickMeRow opens the Me tab
 * and taps a titled row. shown finds a visible fragment anywhere in the fragment tree, and row
 * finds a list row by its shown text, scrolling the list when that row is not bound yet. A hook
 * run before and after each test restores the default locale and process state, so a language
 * change cannot leak into another test.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.business.prefs.Preferences;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.android.business.video.VideoQuality;
import com.android.business.video.VideoResolution;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.MeFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/** Job 15: the Me tab's rows and the settings screens they open, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.DeliverJobWork.class)
public class MeSettingsTest {
    /**
     * Captured when the test object is built, before any test changes the default; both the reset
     * hook and the Auto check compare against it.
     */
    private final Locale initialLocale = Locale.getDefault();

    /**
     * Runs on both sides of every test. The before pass gives a clean start, and the after pass
     * undoes the language test's locale change.
     */
    @Before
    @After
    public void restoreLocaleAndPreferences() throws Exception {
        Locale.setDefault(initialLocale);
        Host.freshProcess();
    }

    @Test
    public void settingsRowsWriteWifiOnlyQualityAndLanguage() throws Exception {
        // the user has granted storage access (needed by the scan)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launchPastTastePage();
        // the stand-in's organic install does not pass the download gate: no download rows
        assertFalse(AppPreferences.isDownloadShielded());
        // With the download gate closed, settings shows the language row but hides the Wi-Fi-only
        // and quality rows. findRow returns null instead of failing, which is why it is used for
        // the rows that should be absent.
        clickMeRow(main, R.string.settings);
        SettingsFragment settings = shown(main, SettingsFragment.class);
        assertNotNull(findRow(settings.getView(), main.getString(R.string.settings_language)));
        assertEquals(null, findRow(settings.getView(), main.getString(R.string.settings_wifi_download)));
        assertEquals(null, findRow(settings.getView(), main.getString(R.string.settings_download_quality)));
        // local scan: the scan page runs the scan and ends with the count and an OK button
        row(settings.getView(), main.getString(R.string.settings_scan_music)).performClick();
        Host.run(2000);
        LocalScanFragment scan = shown(main, LocalScanFragment.class);
        // The scan page's result line is the scan_result string formatted with a count of 0.
        assertTrue(Host.visibleTexts(scan.getView()).contains(main.getString(R.string.scan_result, 0)));
        assertTrue(Host.visibleTexts(scan.getView()).contains(main.getString(R.string.common_ok)));
        // Both screens are popped so the next clickMeRow starts again from the Me tab.
        scan.pop();
        Host.run(300);
        settings.pop();
        Host.run(300);

        // a user past the gate sees them
        PrefsHelper.putBoolean("DOWN_ENABLE", true);
        // Settings is opened again after DOWN_ENABLE is set, so its rows are built afresh and the
        // download rows appear.
        clickMeRow(main, R.string.settings);
        settings = shown(main, SettingsFragment.class);

        // Wi-Fi-only downloads: on by default, the row's tap turns it off and the switch follows
        assertTrue(AppPreferences.isWifiOnlyDownload());
        View wifiRow = row(settings.getView(), main.getString(R.string.settings_wifi_download));
        wifiRow.performClick();
        Host.run(300);
        assertFalse(AppPreferences.isWifiOnlyDownload());
        // The row is looked up again after the tap because the list may rebind and replace the
        // view.
        wifiRow = row(settings.getView(), main.getString(R.string.settings_wifi_download));
        assertFalse(((android.widget.CompoundButton) wifiRow.findViewById(R.id.settings_switch)).isChecked());

        // Download quality: the screen opens, the picked quality is stored where the download dialog reads it
        row(settings.getView(), main.getString(R.string.settings_download_quality)).performClick();
        Host.run(500);
        LikeQualityFragment quality = shown(main, LikeQualityFragment.class);
        row(quality.getView(), main.getString(VideoQuality.HIGH.title)).performClick();
        Host.run(300);
        // The quality is stored as the enum's ordinal. The -1 default makes a missing write fail
        // the assertion.
        assertEquals(VideoQuality.HIGH.ordinal(), Preferences.getInt("DEFAULT_VIDEO_RES_ID", -1));
        // "always use this quality": the download engine then skips its picker and the stream resolves at the default
        quality.getView().findViewById(R.id.sc_auto).performClick();
        Host.run(200);
        assertTrue(AppPreferences.isDefaultQualityEnabled());
        // A YOUTUBE-typed song with a path is enough to request a download. offerDownloadService
        // must run before requestDownload so the download service can be bound.
        Music song = new Music();
        song.setMusicType(MusicType.YOUTUBE);
        song.setPath("vid00000001");
        song.setTitle("Song");
        offerDownloadService();
        LikeDownloadEngine.getInstance().requestDownload(main, song);
        Host.run(1500);
        // With "always use this quality" on, the song comes back already resolved to RES_720P,
        // without the test answering any picker.
        assertEquals(VideoResolution.RES_720P, song.getQuality());
        assertTrue(song.getDownloadUrl().endsWith("/stream/vid00000001"));
        quality.pop();
        Host.run(300);

        // Language: the dialog lists the languages; picking one stores it, applies its locale and rebuilds the screens in it
        row(settings.getView(), main.getString(R.string.settings_language)).performClick();
        Host.run(300);
        // The latest dialog is the language dialog that was just opened, and its decor view is
        // searched for a row like any other list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each language is listed by its own name, so the Russian row is found by its native
        // spelling.
        row(dialog.getWindow().getDecorView(), "Русский").performClick();
        Host.run(500);
        assertFalse(dialog.isShowing());
        // One pick has four effects, checked in turn: the saved language, the manager leaving
        // system-locale mode, the JVM default locale and the application's resource configuration.
        assertEquals("ru", LanguageManager.getSavedLanguage().getShortLanguage());
        assertFalse(LanguageManager.getInstance().isSystemLocale());
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertEquals("ru", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // The screens are rebuilt in the new language, so the test carries on with the activity
        // that showsLanguage returns.
        main = showsLanguage("Язык", "Настройки");
        // Auto brings the system's language (English) back
        clickMeRow(main, R.string.settings);
        row(shown(main, SettingsFragment.class).getView(), "Язык").performClick();
        Host.run(300);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Авто").performClick();
        Host.run(500);
        // Picking Auto puts the manager back in system mode and the default locale back to the one
        // captured at construction.
        assertTrue(LanguageManager.getInstance().isSystemLocale());
        assertEquals(initialLocale.getLanguage(), Locale.getDefault().getLanguage());
        showsLanguage("Language", "Settings");
    }

    /** The rebuilt screen shows the language's words: the settings screen, then (back) the Me tab. */
    private static MainActivity showsLanguage(String language, String settings) throws Exception {
        // Takes the current top activity because the earlier one was rebuilt. It checks the
        // settings screen's string and row in the expected words, pops the screen, checks the Me
        // tab's row, then returns the activity. row fails the test if the text is not shown.
        MainActivity main = (MainActivity) ((HelloFreeMusicApplication) RuntimeEnvironment.getApplication()).getTopActivity();
        assertEquals(language, main.getString(R.string.settings_language));
        row(shown(main, SettingsFragment.class).getView(), language);
        shown(main, SettingsFragment.class).pop();
        Host.run(300);
        assertEquals(settings, main.getString(R.string.settings));
        row(shown(main, MeFragment.class).getView(), settings);
        return main;
    }

    @Test
    public void aboutShowsVersionFeedbackMailsAndShareOpensChooser() throws Exception {
        MainActivity main = launchPastTastePage();
        PackageInfo info = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
        // The package is reinstalled with a fixed versionName so the About screen has a known
        // version to display.
        info.versionName = "1.0.6";
        shadowOf(main.getPackageManager()).installPackage(info);

        clickMeRow(main, R.string.me_feedback);
        // Feedback starts a mail activity, read here as the next started intent, with a SENDTO
        // action and a mailto address.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertNotNull("feedback starts a mail app", mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        clickMeRow(main, R.string.me_about);
        AboutFragment about = shown(main, AboutFragment.class);
        assertEquals("1.0.6", ((TextView) about.getView().findViewById(R.id.about_version)).getText().toString());
        about.getView().findViewById(R.id.about_item_share).performClick();
        // Share wraps its ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/app"));
    }

    /** The host binds FileDownloader's own service (declared in its AAR's manifest), as the system would. */
    private static void offerDownloadService() {
        // Registers both service variants, so whichever one the library binds, bindService returns
        // the onBind binder of a real instance from Host.service.
        for (Class<? extends Service> type : new Class[]{FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class}) {
            Service service = Host.service(type);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
    }

    // ---- helpers: the user's taps on the real views ----

    /** Starts the app and skips the first-run music-taste page that covers the main screen. */
    public static MainActivity launchPastTastePage() throws Exception {
        // Fails if the taste page is not showing. After the skip tap and a run, the skip view must
        // be gone from the hierarchy.
        MainActivity main = (MainActivity) Host.launch();
        View skip = main.findViewById(R.id.customized_skip_txt);
        assertTrue("first-run taste page", skip != null && skip.isShown());
        skip.performClick();
        Host.run(1000);
        assertEquals(null, main.findViewById(R.id.customized_skip_txt));
        return main;
    }

    /** Opens the Me tab and taps the row with the given title. */
    public static void clickMeRow(MainActivity main, int title) throws Exception {
        main.findViewById(R.id.navigation_me).performClick();
        // The run after each tap lets the tab and then the opened screen appear before shown looks
        // for them.
        Host.run(300);
        MeFragment me = shown(main, MeFragment.class);
        row(me.getView(), main.getString(title)).performClick();
        Host.run(500);
    }

    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Returns the first added, non-hidden fragment of the type, searching depth-first through
        // child managers, and fails the test when none is found.
        T fragment = find(main.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " shown", fragment);
        return fragment;
    }

    private static <T extends Fragment> T find(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return type.cast(fragment);
            }
            // Only added fragments have their child managers searched, so detached or removed
            // fragments contribute nothing.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The list row (child of a RecyclerView) holding a shown text that equals text (direction marks aside). */
    static View row(View root, String text) throws Exception {
        // First tries the rows that are already bound. Only when the text is missing does it
        // scroll the first RecyclerView under root one position at a time, up to the adapter's
        // item count, searching again after each scroll. With no list the lookup fails at once.
        View row = findRow(root, text);
        RecyclerView list = row == null ? findList(root) : null;
        for (int position = 0; list != null && row == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Host.run(50);
            row = findRow(root, text);
        }
        assertNotNull("row " + text, row);
        return row;
    }

    private static RecyclerView findList(View view) {
        // Searches depth-first and counts root itself, so the first RecyclerView in child order is
        // returned and nested lists below it are never reached.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findRow(View view, String text) {
        // Hidden views and everything under them are skipped, so rows on screens behind the
        // current one never match.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "").equals(text)) {
            View row = view;
            // Climbs to the ancestor whose parent is the RecyclerView, which is the row itself. A
            // matching text outside any list gives null for this view, and the search goes on with
            // its siblings.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
