package offline.music.downloader.songs.musici.iplayer.music.notification.notifier;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.Calendar;

import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.notification.AlarmScheduler;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * Shared gating and alarm plumbing. Subclasses supply the trigger time and the notification
 * content.
 */
public abstract class BaseNotifier implements Notifier {

	/**
	 * @return false if the notification should not be shown
	 */
	public boolean canShow() {
		// Never notifies while the app reports any open activity.
		if (HelloFreeMusicApplication.getInstance().getActivityCount() > 0) {
			return false;
		}

		int clickCount = NotifyStats.getInstance().getClickCount();
		int noClickCount = NotifyStats.getInstance().getNoClickCount();
		long lastShowTime = NotifyStats.getInstance().getLastShowTime();
		// first rule: fewer than 2 clicks today
		// second rule: fewer than 3 shows in a row without a click
		//第三条规则，距离上次展示时间间隔必须大于5分钟
		return clickCount < 2 && noClickCount < 3 && System.currentTimeMillis() - lastShowTime > 5 * 60 * 1000;
	}

	/**
	 * Clears the alarm and arms it again for the next slot, computed from the current time.
	 */
	public void rescheduleNext() {
		cancel();
		schedule();
	}

	@Override
	public void cancel() {
		AlarmScheduler.cancelAlarm(AppUtils.getAppContext(), getNotifyType());
	}

	public PendingIntent getPendingIntent() {
		return createPendingIntent(getNotifyType());
	}

	/**
	 * The type is the request code, so each type gets its own PendingIntent. FLAG_UPDATE_CURRENT
	 * replaces the extras of an existing one.
	 */
	protected PendingIntent createPendingIntent(int type) {
		Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music" + ".ACTION_ALARM_OPEN");
		intent.putExtra("NOTIFY_TYPE", type);
		return PendingIntent.getBroadcast(AppUtils.getAppContext(), type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Returns the next local hour:minute strictly after now. Example: at exactly 15:00:00.000,
	 * asking for 15:00 gives 15:00 tomorrow, because an equal time counts as passed.
	 */
	protected long getNextTriggerTime(int hour, int minute) {
		long currentTimeMills = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMills);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long triggerTime = calendar.getTimeInMillis();

		if (triggerTime > currentTimeMills) {
			return triggerTime;
		} else {
			// If the current time has passed the trigger time, the next trigger
			// time is taken on the following day
			calendar.add(Calendar.DATE, 1);
			return calendar.getTimeInMillis();
		}
	}
}
