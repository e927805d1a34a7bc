/*
 * Tests timed reminder notifications under Robolectric. Alarms carry the ACTION_ALARM_OPEN action
 * and an int NOTIFY_TYPE extra. The helpers find the single alarm of a type, fire it through
 * AlarmManager or broadcast its intent directly, and tap the posted notification to see which
 * MainActivity page it opens. Daily limits are set through PrefsHelper keys before firing, and the
 * outcome is read back through NotifyStats counts.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: reminder alarms post notifications whose taps open their page; the gates; the come-back alarms. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
    /**
     * The same action matches scheduled alarms in alarmOfType and is sent directly by fire.
     */
    private static final String ALARM = "offline.music.downloader.songs.musici.iplayer.music.ACTION_ALARM_OPEN";

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Reads the saved intent of every scheduled PendingIntent. A second match for the type fails
     * the test, and no match returns null.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmOfType(int type) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (ALARM.equals(intent.getAction()) && intent.getIntExtra("NOTIFY_TYPE", -1) == type) {
                assertNull("one alarm per type", found);
                found = alarm;
            }
        }
        return found;
    }

    /**
     * Uses the JVM's default time zone, so an alarm set for 15:00 local time gives 15.
     */
    private static int hourOf(long millis) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        return at.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Sends the notification's content intent and idles the main looper so any receiver runs.
     * Returns the next started activity, or null when none was started.
     */
    private Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void theAfternoonAlarmPostsAReminderWhoseTapOpensTheHotSongsPage() throws Exception {
        // the alarm receiver, as the running player service registers it
        AlarmScheduler.registerReceiver();
        // armed by the application's start
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOfType(4);
        assertNotNull(alarm);
        // The afternoon alarm, type 4, must be set for 15:00.
        assertEquals(15, hourOf(alarm.getTriggerAtMs()));

        alarms().fireAlarm(alarm);
        // fireAlarm delivers the alarm's intent, and Host.run lets the receiver post the
        // notification.
        Host.run(200);

        Notification posted = notifications().getNotification(4);
        assertNotNull("the alarm posts the reminder", posted);
        assertEquals(app.getString(R.string.notification_content_15),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Posting counts as a reminder with no tap yet, so the no-click count goes from 0 to 1.
        assertEquals(1, NotifyStats.getInstance().getNoClickCount());
        // re-armed for tomorrow's 15:00
        ShadowAlarmManager.ScheduledAlarm next = alarmOfType(4);
        assertNotNull(next);
        assertEquals(15, hourOf(next.getTriggerAtMs()));
        // After firing, a new type 4 alarm must exist, still at 15:00 and later than now.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());

        Intent opened = tap(posted);
        assertNotNull("the tap opens the app", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("MAIN_HOT_SONGS", opened.getStringExtra("KEY_MAIN_PAGE"));
        // A tap moves the reminder from the no-click count to the click count: 1 and 0.
        assertEquals(1, NotifyStats.getInstance().getClickCount());
        assertEquals(0, NotifyStats.getInstance().getNoClickCount());
    }

    @Test
    public void remindersAreHeldBackByTheDailyLimitsTheGapAndAnOpenActivity() throws Exception {
        AlarmScheduler.registerReceiver();
        long today = TimeUtils.getTodayStart().getTime();
        // Setting today's start as the last show date makes the counts below apply to today.
        PrefsHelper.putLong("NOTIFY_LAST_SHOW_DATE", today);
        // three unanswered reminders today
        PrefsHelper.putInt("NOTIFY_NO_CLICK_COUNT", 3);
        // The last reminder was shown an hour ago, so the 5 minute gap does not apply and only the
        // three no-click reminders hold type 6 back.
        PrefsHelper.putLong("NOTIFY_LAST_SHOW_TIME", System.currentTimeMillis() - 60 * 60 * 1000);
        fire(6);
        assertNull(notifications().getNotification(6));
        // A reminder held back by a daily limit must keep its alarm scheduled.
        assertNotNull("a held-back daily reminder stays armed", alarmOfType(6));

        // two taps today
        PrefsHelper.putInt("NOTIFY_NO_CLICK_COUNT", 0);
        // With the no-click count cleared, two taps today are enough to hold the reminder back.
        PrefsHelper.putInt("NOTIFY_CLICK_COUNT", 2);
        fire(6);
        assertNull(notifications().getNotification(6));

        // the last one less than 5 minutes ago
        PrefsHelper.putInt("NOTIFY_CLICK_COUNT", 1);
        // One tap passes the click limit, but 4 minutes is under the 5 minute gap.
        PrefsHelper.putLong("NOTIFY_LAST_SHOW_TIME", System.currentTimeMillis() - 4 * 60 * 1000);
        fire(6);
        assertNull(notifications().getNotification(6));

        // an activity is open
        PrefsHelper.putLong("NOTIFY_LAST_SHOW_TIME", System.currentTimeMillis() - 6 * 60 * 1000);
        org.robolectric.android.controller.ActivityController<android.app.Activity> open =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        fire(6);
        assertNull(notifications().getNotification(6));
        // Taking the activity through pause, stop and destroy removes the last gate before the
        // next fire.
        open.pause().stop().destroy();

        // otherwise it is shown; the tap opens the relaxing page
        fire(6);
        Notification night = notifications().getNotification(6);
        assertNotNull(night);
        assertEquals(app.getString(R.string.notification_content_21),
                night.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("MAIN_SOFT_RELAXING", tap(night).getStringExtra("KEY_MAIN_PAGE"));
        // The click count of 1 set earlier plus this tap gives 2.
        assertEquals(2, NotifyStats.getInstance().getClickCount());
    }

    @Test
    public void leavingTheAppArmsTheComeBackRemindersAndReturningDisarmsThem() throws Exception {
        // The server and services are prepared before PlayService is started by action.
        Host.server();
        Host.offerServices();
        // now is taken before the start, and offsets are measured from it with a 60,000 ms
        // tolerance.
        long now = System.currentTimeMillis();
        PlayService.startWithAction(app, "offline.music.downloader.songs.musici.iplayer.music.ACTION_START_EXIT_NOTIFY");
        Host.run(200);
        ShadowAlarmManager.ScheduledAlarm nextDay = alarmOfType(7);
        ShadowAlarmManager.ScheduledAlarm twoDays = alarmOfType(8);
        assertNotNull(nextDay);
        assertNotNull(twoDays);
        // 24 × 3,600,000 = 86,400,000 ms ahead for type 7, and 172,800,000 ms ahead for type 8.
        assertEquals(24 * 3600_000L, nextDay.getTriggerAtMs() - now, 60_000);
        assertEquals(48 * 3600_000L, twoDays.getTriggerAtMs() - now, 60_000);

        // the splash's return disarms both
        PlayService.startWithAction(app, "offline.music.downloader.songs.musici.iplayer.music.ACTION_CANCEL_EXIT_NOTIFY");
        Host.run(200);
        assertNull(alarmOfType(7));
        assertNull(alarmOfType(8));

        // armed again and fired: one shot, its tap opens the artists page
        PlayService.startWithAction(app, "offline.music.downloader.songs.musici.iplayer.music.ACTION_START_EXIT_NOTIFY");
        Host.run(200);
        alarms().fireAlarm(alarmOfType(7));
        Host.run(200);
        Notification comeBack = notifications().getNotification(7);
        assertNotNull(comeBack);
        assertEquals(app.getString(R.string.notification_content_24_no_dl),
                comeBack.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Type 7 fires once: no new alarm of that type follows the fire.
        assertNull("not re-armed", alarmOfType(7));
        assertEquals("MAIN_ARTISTS", tap(comeBack).getStringExtra("KEY_MAIN_PAGE"));
    }

    /**
     * Sends the alarm intent as a broadcast and idles the main looper, leaving scheduled alarms
     * untouched. This is why a held-back alarm can still be found afterwards.
     */
    private void fire(int type) throws Exception {
        Intent intent = new Intent(ALARM);
        intent.putExtra("NOTIFY_TYPE", type);
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}



