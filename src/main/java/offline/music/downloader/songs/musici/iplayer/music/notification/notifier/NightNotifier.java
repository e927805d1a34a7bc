/*
 * Shows a fixed-text notification at 21:00 each day. schedule arms an exact alarm for the next
 * 21:00. Whether show posts or skips, it calls rescheduleNext, which cancels the alarm with this
 * type's request code and sets it again for the following 21:00.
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

public class NightNotifier extends BaseNotifier {

    @Override
    public void schedule() {
        // Example: scheduling at 22:15 yields tomorrow 21:00, since today's 21:00 has passed.
        long triggerTime = getNextTriggerTime(21, 0);
        AlarmScheduler
                .scheduleExact(
                        (AlarmManager)AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE),
                        triggerTime, getPendingIntent());
    }

    @Override
    public void show() {
        if (!canShow()) {
            // Skipping still re-arms, so a refused evening does not stop the next day's
            // notification.
            rescheduleNext();
            return;
        }
        NotifyStats.getInstance().recordShow();

        Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        intent.putExtra("extra", "extra_notify_21");
        intent.putExtra("FRAGMENT_BUNDLE", new Bundle());

        // Request code 6 matches the alarm PendingIntent, and the different action keeps them
        // apart.
        PendingIntent pending = PendingIntent.getBroadcast(AppUtils.getAppContext(), getNotifyType(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.showNotification(getNotifyType(), "",
                AppUtils.getAppContext().getString(R.string.notification_content_21), pending);
        // Called after posting, so the notifier re-arms on both the posting and the skipping
        // paths.
        rescheduleNext();

    }
     
    @Override
    public int getNotifyType() {
        return 6;
    }
}
