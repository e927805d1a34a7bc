/*
 * Checks the app's start from two sides. The first test goes the whole way through Host.launch,
 * then reads what the start left behind: the consent flag, the bottom navigation's four items, an
 * open database and alarms. The second skips the activities and runs PreloadService's work by hand
 * against the StandInServer, then checks the preferences written and the keep-alive job and
 * service.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.service.AlarmJobService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the application's start work, the first-run consent and the way to MainActivity's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void firstStartInitialisesTheAppAndTheConsentLeadsToTheFourTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this confirms the
        // app's own start code is under test.
        assertTrue(app instanceof HelloFreeMusicApplication);
        Activity activity = Host.launch();

        assertTrue(activity instanceof MainActivity);
        // A stored false beats the default true, showing the consent was saved.
        assertFalse("the consent is remembered", PrefsHelper.getBoolean("PREFS_KEY_FIRST_START", true));
        BottomNavigationView tabs = find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        assertNotNull(tabs);
        assertTrue(tabs.isShown());
        List<Integer> ids = new ArrayList<>();
        // Item ids are collected so the check does not depend on tab order.
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            ids.add(tabs.getMenu().getItem(i).getItemId());
        }
        assertEquals(4, ids.size());
        assertTrue(ids.contains(R.id.navigation_home) && ids.contains(R.id.navigation_search)
                && ids.contains(R.id.navigation_library) && ids.contains(R.id.navigation_me));

        // the application's own start work: database open, the four daily reminders armed
        assertNotNull(DaoManager.getInstance().getDaoSession().getPlayListDao().loadAll());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Calendar uses the default time zone, so the hours are read as local clock hours.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
            // Every alarm must lie in the future, so no reminder was set for a time already past
            // today.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
        // contains allows extra alarms; the message prints the hours found when one is missing.
        assertTrue(hours.toString(), hours.contains(8) && hours.contains(15) && hours.contains(18) && hours.contains(21));
    }

    @Test
    public void preloadServiceStoresTheServerConfigInPrefsAndArmsTheKeepAliveJob() throws Exception {
        // Server properties and service binders come first, as in launch, since the preload work
        // is run directly.
        Host.server();
        Host.offerServices();
        Application app = RuntimeEnvironment.getApplication();
        // the system runs the queued work of the JobIntentService
        Host.runPreloadWork("INIT_APPLICATION", "INIT_SPLASH");
        // Polls up to 40 times with run(100), about 6 s, until the hot words arrive, then allows
        // 1500 ms (31 slices) for the remaining writes.
        for (int i = 0; i < 40 && PrefsHelper.getString("HOT_WORD_DATA", "").isEmpty(); i++) {
            Host.run(100);
        }
        Host.run(1500);

        assertEquals("Aurora Lane,Golden Hour,Ocean Drive,Latin,Chill", PrefsHelper.getString("HOT_WORD_DATA", ""));
        // Defaults of -1 tell a missing key apart from a stored 0 in these float checks.
        assertEquals(1f, PrefsHelper.getFloat("splash_inner_times_rate", -1f), 0f);
        assertEquals(1f, PrefsHelper.getFloat("play_banner_times_rate", -1f), 0f);
        assertEquals(0f, PrefsHelper.getFloat("play_inner_times_rate", -1f), 0f);
        assertEquals(0f, PrefsHelper.getFloat("FREEZE_TIME_ALL_INNER", -1f), 0f);
        assertEquals(7, PrefsHelper.getInt("last_version", -1));
        // the shield from the server: version 7 listed for organic installs, switch on; the gate itself stays
        // closed for an organic install without the player pass
        assertTrue(PrefsHelper.getBoolean("VERSION_ENABLE", false));
        assertTrue(PrefsHelper.getBoolean("PREFS_KEY_SHIELD_DOWNLOAD_SWITCH", false));
        // The default here is true, so a passing check means false was stored, not that the key is
        // missing.
        assertFalse(PrefsHelper.getBoolean("DOWN_ENABLE", true));
        assertTrue(PrefsHelper.getBoolean("IS_IN_IPLIB", false));

        // keep-alive: the player service is started and the job that revives it is scheduled
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(1));
        assertEquals(AlarmJobService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
        assertNotNull(Host.service(PlayService.class));
    }
}

