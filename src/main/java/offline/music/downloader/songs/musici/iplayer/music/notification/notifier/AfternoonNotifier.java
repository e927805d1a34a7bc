/*
 * Shows the 15:00 notification and keeps it recurring. schedule arms an exact alarm for the next
 * 15:00. When fired, show either skips or posts the notification, and in both cases it re-arms the
 * alarm for the following day.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification.notifier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.notification.AlarmScheduler;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public class AfternoonNotifier extends BaseNotifier {

	@Override
	public void schedule() {
		// Example: at 16:10 this gives tomorrow 15:00, and at 14:59 it gives today 15:00.
		long triggerTime = getNextTriggerTime(15, 0);
		AlarmScheduler.scheduleExact(
				(AlarmManager) AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE), triggerTime,
				getPendingIntent());
	}

	@Override
	public void show() {
		if (!canShow()) {
			rescheduleNext();
			return;
		}

		NotifyStats.getInstance().recordShow();

		Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
		intent.putExtra("extra", "extra_notify_15");
		intent.putExtra("FRAGMENT_BUNDLE", new Bundle());

		// The request code equals the notify type, as in the alarm intent from
		// createPendingIntent; the actions differ, so the two PendingIntents stay separate.
		PendingIntent pending = PendingIntent.getBroadcast(AppUtils.getAppContext(), getNotifyType(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationHelper.showNotification(getNotifyType(), "",
				AppUtils.getAppContext().getString(R.string.notification_content_15), pending);

		rescheduleNext();
	}

	@Override
	public int getNotifyType() {
		// Used as the notification id, the alarm request code and the click request code.
		return 4;
	}
}
