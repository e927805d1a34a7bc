/*
 * Contract between PlayService and the player notification: attach binds the service first, the
 * event methods repost the notification, and cancel tears it down, optionally unregistering.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

public interface NotifyCallback {
    void attach(PlayService playService);

    void onMusicChanged(Music music);

    void showNotification(Context context, Music music, boolean play, boolean state, boolean info, boolean cover);

    void updatePlayState(Music musicInfo);

    void refreshCover(Music music);

    void refresh();

    void cancel(boolean unregister);
}
