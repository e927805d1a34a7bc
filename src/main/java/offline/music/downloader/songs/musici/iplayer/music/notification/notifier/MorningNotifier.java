/*
 * Shows the 08:00 notification, naming the song played most recently if it was played within three
 * days. show checks canShow, records the show, and then queries the recent-play list and its
 * newest entry on an io thread. The main-thread subscriber picks the text from the result, posts
 * the notification and re-arms the alarm for the next 08:00.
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
import rx.functions.Func1;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.notification.AlarmScheduler;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public class MorningNotifier extends BaseNotifier {

	@Override
	public void schedule() {
		long triggerTime = getNextTriggerTime(8, 0);
		AlarmScheduler.scheduleExact(
				(AlarmManager) AppUtils.getAppContext().getSystemService(Context.ALARM_SERVICE), triggerTime,
				getPendingIntent());
	}

	@Override
	public void show() {
		// A refused show still re-arms, so the next morning's alarm is kept.
		if (!canShow()) {
			rescheduleNext();
			return;
		}
		NotifyStats.getInstance().recordShow();

		final Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
		intent.putExtra("extra", "extra_notify_8");
		intent.putExtra("FRAGMENT_BUNDLE", new Bundle());

		// The click intent is fixed before the query, because none of its extras depend on the
		// result.
		final PendingIntent pending = PendingIntent.getBroadcast(AppUtils.getAppContext(), getNotifyType(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		DaoSession daoSession = DaoManager.getInstance().obtainDaoSession(false);
		PlayListDao playListDao = daoSession.getPlayListDao();
		final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
		
		// Looks up the single play list whose type is the RECENT_PLAY ordinal.
		playListDao.queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.RECENT_PLAY.ordinal()))
        .rx().unique().map(new Func1<PlayList, Music>() {

			@Override
			public Music call(PlayList playList) {
				// Entries are sorted newest first by play order and then by creation time, so
				// index 0 is taken as the latest play.
				List<PlayMusicTable> list = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
		        .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime).list();
				if (list != null && list.size() > 0) {
		            long lastPlayTime = list.get(0).getPlayMusicCreateTime();
		            //3天内的记录
		            boolean isLastSong = System.currentTimeMillis() - lastPlayTime <= 1000L * 60 * 60 * 24 * 3;
		            if (isLastSong) {
		            	return list.get(0).getMusic();
		            }
				}
				// Null means no recent song, and the subscriber then uses the prev_none text.
				return null;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new SimpleSubscriber<Music>(){

			@Override
			public void onNext(Music music) {
				super.onNext(music);
				
				String notificationPrevNone = AppUtils.getAppContext().getString(R.string.notification_content_8_prev_none);
				String content = music != null ? AppUtils.getAppContext()
						.getString(R.string.notification_content_8, music.getShowTitle()) : notificationPrevNone;
				// The notification and rescheduleNext run only after the query has emitted.
				NotificationHelper.showNotification(getNotifyType(), "", content, pending);
		        rescheduleNext();
            
			}
        });
	}

	@Override
	public int getNotifyType() {
		return 3;
	}
}
