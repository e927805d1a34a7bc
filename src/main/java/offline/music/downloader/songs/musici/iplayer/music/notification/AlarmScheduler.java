package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.reflect.Method;

import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * <p>Schedules alarms with the {@link AlarmManager} using the most precise mechanism
 * available on the current platform.
 */
public class AlarmScheduler {

    /**
     * One shared instance, so unregisterReceiver removes the same object registerReceiver added.
     */
    private static final AlarmReceiver alarmReceiver = new AlarmReceiver();
    /**
     * Implemented by different alarm strategies for different target platforms.
     */
    private interface AlarmStrategy {
        void schedule(AlarmManager alarmManager, long time, PendingIntent operation);
    }

    /**
     * Sets an exact alarm.
     * On Platforms that support precise alarms, a true exact alarm will be used.
     */
    public static void scheduleExact(AlarmManager alarmManager, long time, PendingIntent operation) {
        AlarmStrategy strategy = createStrategy();
        strategy.schedule(alarmManager, time, operation);
    }

    public static void cancelAlarm(Context context, int alarmType) {
        // Cancel matches by action and request code, so alarmType must be the request code the
        // alarm was set with or the alarm stays scheduled.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context, alarmType, new Intent("offline.music.downloader.songs.musici.iplayer.music.ACTION_ALARM_OPEN"), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmService.cancel(cancelIntent);
    }

    public static void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("offline.music.downloader.songs.musici.iplayer.music.ACTION_ALARM_OPEN");
        AppUtils.getAppContext().registerReceiver(alarmReceiver, intentFilter);
    }

    public static void unregisterReceiver() {
        // Android throws IllegalArgumentException if the receiver is not registered, so calls must
        // pair with registerReceiver.
        AppUtils.getAppContext().unregisterReceiver(alarmReceiver);
    }

    /**
     * Picks by API level: 23 and up allow-while-idle, 19 to 22 setExact, below 19 plain set, which
     * is already exact there. All use RTC_WAKEUP, so time is wall-clock milliseconds since the
     * epoch.
     */
    public static AlarmStrategy createStrategy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new ExactIdleAlarm();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ExactAlarm();
        }
        return new BasicAlarm();
    }

    /**
     * Schedules exact alarms using {@link AlarmManager#setExactAndAllowWhileIdle}.
     */
    @TargetApi(23)
    private static final class ExactIdleAlarm implements AlarmStrategy {
        @Override
        public void schedule(AlarmManager alarmManager, long time, PendingIntent operation) {
            try {
                // On reflection failure falls back to setExact, which still fires but may be
                // deferred while the device is idle.
                Method m = alarmManager.getClass().getMethod("setExactAndAllowWhileIdle", int.class, long.class, PendingIntent.class);
                m.invoke(alarmManager, AlarmManager.RTC_WAKEUP, time, operation);
            } catch (ReflectiveOperationException e) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, operation);
            }
        }
    }

    /**
     * Schedules exact alarms using {@link AlarmManager#setExact}.
     */
    @TargetApi(19)
    private static final class ExactAlarm implements AlarmStrategy {
        @Override
        public void schedule(AlarmManager alarmManager, long time, PendingIntent operation) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, operation);
        }
    }

    /**
     * Schedules general alarms using {@link AlarmManager#set}.
     */
    private static final class BasicAlarm implements AlarmStrategy {
        @Override
        public void schedule(AlarmManager alarmManager, long time, PendingIntent operation) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, operation);
        }
    }
}
