/*
 * Keeps per-day counts of notification shows and clicks in preferences, and offers helpers that
 * cancel and re-arm the notifiers in NotificationTypes. The counters are tied to a stored day
 * start. Each writer resets them when that day differs from today, and each reader returns 0
 * instead, so yesterday's counts never carry into today. BaseNotifier.canShow reads these values
 * before every show.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.Notifier;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;

/**
 * Tracks daily notification show and click counts.
 */
public class NotifyStats {
    private static NotifyStats instance;

    public static NotifyStats getInstance() {
        if (instance == null) {
            synchronized (NotificationTypes.class) {
                if (instance == null) {
                    instance = new NotifyStats();
                }
            }
        }

        return instance;
    }

    /**
     * Despite the name, each daily notifier is cancelled and then scheduled again, so its alarm
     * moves to its next fixed hour rather than being removed.
     */
    public void cancelAll() {
        for (Notifier notify : NotificationTypes.notifiers) {
            notify.cancel();
            notify.schedule();
        }
    }

    private void cancelNextDay() {
        NotificationTypes.nextDay.cancel();
        NotificationTypes.nextDay.schedule();
    }

    private void cancelTwoDays() {
        NotificationTypes.twoDays.cancel();
        NotificationTypes.twoDays.schedule();
    }


    /**
     * Restarts the delayed timers, re-arming nextDay and twoDays for 24 and 48 hours from now.
     */
    public void cancelDelayed() {
        cancelNextDay();
        cancelTwoDays();
    }

    /**
     * Removes both delayed alarms without setting new ones.
     */
    public void dismissDelayed() {
        unscheduleNextDay();
        unscheduleTwoDays();
    }

    private void unscheduleTwoDays() {
        NotificationTypes.twoDays.cancel();
    }

    private void unscheduleNextDay() {
        NotificationTypes.nextDay.cancel();
    }

    /**
     * A new day resets both counters before this show is counted. Example: the third show today
     * takes NOTIFY_NO_CLICK_COUNT to 3, and canShow then refuses further shows until a click or a
     * new day.
     */
    public void recordShow() {
        long lastShowTimestamp = PrefsHelper.getLong("NOTIFY_LAST_SHOW_DATE", 0);
        long todayTimestamp = TimeUtils.getTodayStart().getTime();

        if (lastShowTimestamp != todayTimestamp) {
            PrefsHelper.putLong("NOTIFY_LAST_SHOW_DATE", todayTimestamp);
            PrefsHelper.putInt("NOTIFY_CLICK_COUNT", 0);
            PrefsHelper.putInt("NOTIFY_NO_CLICK_COUNT", 0);
        }

        PrefsHelper.putInt("NOTIFY_NO_CLICK_COUNT",
                PrefsHelper.getInt("NOTIFY_NO_CLICK_COUNT", 0) + 1);
        PrefsHelper.putLong("NOTIFY_LAST_SHOW_TIME", System.currentTimeMillis());
    }

    /**
     * Reads without writing: a stale day yields 0 but leaves the stored counter untouched until
     * the next record call.
     */
    public int getNoClickCount() {
        long lastShowTimestamp = PrefsHelper.getLong("NOTIFY_LAST_SHOW_DATE", 0);
        long todayTimestamp = TimeUtils.getTodayStart().getTime();
        if (lastShowTimestamp == todayTimestamp) {
            return PrefsHelper.getInt("NOTIFY_NO_CLICK_COUNT", 0);
        } else {
            return 0;
        }
    }

    /**
     * A click ends the run of unanswered shows by zeroing NOTIFY_NO_CLICK_COUNT, while the click
     * total is reset only when the day changes. Two clicks in one day make canShow return false.
     */
    public void recordClick() {
        long lastShowTimestamp = PrefsHelper.getLong("NOTIFY_LAST_SHOW_DATE", 0);
        long todayTimestamp = TimeUtils.getTodayStart().getTime();

        if (lastShowTimestamp != todayTimestamp) {
            PrefsHelper.putLong("NOTIFY_LAST_SHOW_DATE", todayTimestamp);
            PrefsHelper.putInt("NOTIFY_CLICK_COUNT", 0);
        }

        PrefsHelper.putInt("NOTIFY_NO_CLICK_COUNT", 0);

        PrefsHelper.putInt("NOTIFY_CLICK_COUNT",
                PrefsHelper.getInt("NOTIFY_CLICK_COUNT", 0) + 1);
    }

    public int getClickCount() {
        long lastShowTimestamp = PrefsHelper.getLong("NOTIFY_LAST_SHOW_DATE", 0);
        long todayTimestamp = TimeUtils.getTodayStart().getTime();
        if (lastShowTimestamp == todayTimestamp) {
            return PrefsHelper.getInt("NOTIFY_CLICK_COUNT", 0);
        } else {
            return 0;
        }
    }

    /**
     * Not tied to the day, so the five-minute gap in canShow also holds across midnight.
     */
    public long getLastShowTime() {
        return PrefsHelper.getLong("NOTIFY_LAST_SHOW_TIME", 0);
    }
}
