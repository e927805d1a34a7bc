/*
 * Holds one shared instance of each timed notifier and the lazily built notification callback. The
 * four fixed-hour notifiers are grouped in notifiers so callers can cancel and re-arm them
 * together. nextDay and twoDays stay outside that array and are handled on their own.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.AfternoonNotifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.EveningNotifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.MorningNotifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.NextDayNotifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.NightNotifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.Notifier;
import offline.music.downloader.songs.musici.iplayer.music.notification.notifier.TwoDaysNotifier;

public class NotificationTypes {

	public static final Notifier morning = new MorningNotifier();
	public static final Notifier afternoon = new AfternoonNotifier();
	public static final Notifier evening = new EveningNotifier();
	public static final Notifier night = new NightNotifier();
	public static final Notifier nextDay = new NextDayNotifier();
	public static final Notifier twoDays = new TwoDaysNotifier();
	/**
	 * Only the four fixed-hour notifiers are listed, so loops over this array never touch the
	 * delayed ones.
	 */
	public static final Notifier[] notifiers = new Notifier[]{morning, afternoon, evening, night};

	public static NotifyCallback manager;

	/**
	 * Double-checked lazy creation of a CustomNotifyManager; NotifyStats.getInstance locks on the
	 * same class object.
	 */
	public static NotifyCallback getManager() {

		if (manager == null) {
			synchronized (NotificationTypes.class) {
				if (manager == null) {
					manager = new CustomNotifyManager();
				}
			}
		}

		return manager;
	}
}
