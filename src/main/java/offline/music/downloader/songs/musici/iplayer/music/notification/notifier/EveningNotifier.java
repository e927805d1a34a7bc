/*
 * Shows the 18:00 notification, whose text and target page depend on whether downloads are
 * shielded and the local play list has songs. show records the show at once and loads the local
 * play list on an io thread. It then builds and posts the notification on the main thread, and
 * re-arms the alarm for the next 18:00 from inside that callback.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification.notifier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.business.subscriber.SimpleSubscriber;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.notification.AlarmScheduler;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public class EveningNotifier extends BaseNotifier {

    @Override
    public void schedule() {
        // Example: calling this at 18:00 exactly gives the next day's 18:00, because the trigger
        // must be strictly later than now.
        long triggerTime = getNextTriggerTime(18, 0);
        AlarmScheduler
                .scheduleExact(
                        (AlarmManager)AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE),
                        triggerTime, getPendingIntent());
    }

    @Override
    public void show() {
        if (!canShow()) {
            rescheduleNext();
            return;
        }
		// The show is counted before the asynchronous load finishes, not when the notification is
		// actually posted.
		NotifyStats.getInstance().recordShow();
		
		// Final so that the subscriber can add KEY_MAIN_PAGE later.
		final Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");

		intent.putExtra("extra", "extra_notify_18");
		intent.putExtra("FRAGMENT_BUNDLE", new Bundle());

		
		new LocalPlayListLoader("LOCAL_PLAY_LIST_ID").loadMusic().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SimpleSubscriber<List<Music>>() {

			@Override
			public void onNext(List<Music> musics) {
				super.onNext(musics);
				
				String showContent = AppUtils.getAppContext().getString(R.string.notification_content_18);
				String key = "MANI_CUSTOM";
				// Both conditions are needed for the offline text and MAIN_LIBRARY_OFFLINE. A null
				// or empty list, or downloads not shielded, keeps the default text and
				// MANI_CUSTOM.
				if (AppPreferences.isDownloadShielded() && !CollectionUtils.isNullOrEmpty(musics)) {
					showContent = AppUtils.getAppContext().getString(R.string.notification_content_18_dl);
					key = "MAIN_LIBRARY_OFFLINE";
				}
				intent.putExtra("KEY_MAIN_PAGE", key);
				// Built only after KEY_MAIN_PAGE is set, so the click carries the chosen page;
				// FLAG_UPDATE_CURRENT replaces the extras on an existing PendingIntent with the
				// same request code and action.
				PendingIntent pending = PendingIntent.getBroadcast(AppUtils.getAppContext(), getNotifyType(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		        NotificationHelper.showNotification(getNotifyType(), "", showContent, pending);

		        // Re-arming happens only when onNext runs, unlike the skip path above, which
		        // re-arms at once.
		        rescheduleNext();
			}
		});
    }

    @Override
    public int getNotifyType() {
        return 5;
    }
}
