/*
 * Contract that each timed notifier implements: arm, show, cancel and report its type.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification.notifier;

public interface Notifier {

	void schedule();

	void show();

	void cancel();

	int getNotifyType();

}
