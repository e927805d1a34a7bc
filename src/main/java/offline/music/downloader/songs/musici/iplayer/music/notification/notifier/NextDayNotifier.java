/*
 * Shows a one-off notification about a day after it is scheduled, with text chosen by whether
 * downloads are shielded. schedule arms an exact alarm 24 hours from now.
 * NotifyStats.cancelDelayed re-arms it and dismissDelayed removes it, and show itself never sets
 * another alarm.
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
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public class NextDayNotifier extends BaseNotifier {

    @Override
    public void schedule() {
        // Relative to now rather than a fixed hour: scheduling at 20:30 fires at 20:30 the next
        // day.
        long triggerTime = System.currentTimeMillis() + 1000l * 60 * 60 * 24;
        AlarmScheduler
        .scheduleExact(
                (AlarmManager)AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE),
                triggerTime, getPendingIntent());
    }

    @Override
    public void show() {
        // Unlike the daily notifiers, a refused show returns without re-arming the alarm.
        if (!canShow()) {
            return;
        }
        
        NotifyStats.getInstance().recordShow();

        Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        intent.putExtra("extra", "extra_notify_24");
        intent.putExtra("FRAGMENT_BUNDLE", new Bundle());
        
        // Request code 7 matches the alarm PendingIntent, and the different action keeps the two
        // apart.
        PendingIntent pending = PendingIntent.getBroadcast(AppUtils.getAppContext(), getNotifyType(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String content;
        // Shielded downloads pick the _dl text, otherwise the _no_dl text is used.
        if(AppPreferences.isDownloadShielded()){
            content = AppUtils.getAppContext().getString(R.string.notification_content_24_dl);
        } else {
            content = AppUtils.getAppContext().getString(R.string.notification_content_24_no_dl);
        }
        
        // No rescheduleNext follows, so after posting no new alarm is set here.
        NotificationHelper.showNotification(getNotifyType(), "", content, pending);
    }
    
    @Override
    public int getNotifyType() {
        return 7;
    }
}
