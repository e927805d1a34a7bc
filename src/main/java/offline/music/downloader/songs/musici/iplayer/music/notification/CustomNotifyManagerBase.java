/*
 * Holds the shared state and lifecycle of the player notification and routes its button
 * broadcasts. attach stores the PlayService, registers this receiver for five notification
 * actions, creates the channel on Android O and later, and posts an empty notification. The
 * NotifyCallback methods then map playback events to showNotification with different flags.
 * onReceive turns button presses into PlayService actions or a cancel. unregister drops the
 * service, so later callback calls do nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import rx.Subscription;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public abstract class CustomNotifyManagerBase extends BroadcastReceiver implements NotifyCallback {
    /**
     * Null until attach and again after unregister. Most entry points check it and return without
     * effect when it is null.
     */
    protected PlayService service;
    protected NotificationManager notificationManager;
    protected PlayMusicTableDao musicDao;
    protected boolean playing;
    protected Subscription subscription;
    protected Music music;
    /**
     * True once the notification has been posted through startForeground. cancel clears it, so the
     * next post promotes the service again.
     */
    protected boolean foreground;

    @Override
    public void attach(PlayService attached) {
        this.service = attached;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        musicDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_FAVORITE");
        intentFilter.addAction("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_NEXT");
        intentFilter.addAction("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_PREV");
        intentFilter.addAction("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_PLAY_PAUSE");
        intentFilter.addAction("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_CANCEL");
        // Registered on the application context, and unregister removes it from that same context.
        service.getApplicationContext().registerReceiver(this, intentFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationHelper.createChannel(notificationManager,
                    "offline.music.downloader.songs.musici.iplayer.music.MUSIC_CHANNEL_ID");
        // Posts right away, so the service has a notification as soon as it is attached.
        showEmptyNotification();
    }

    @Override
    public void onMusicChanged(Music music) {
        if (service != null) {
            // Cover is false, so the notification waits for the real cover load before posting.
            showNotification(service, music, true, false, false, false);
        }
    }

    @Override
    public void updatePlayState(Music musicInfo) {
        boolean isForeground = service != null && foreground;
        if (isForeground) {
            // Passes play as false, so this post shows the play icon.
            showNotification(service, musicInfo, false, true, false, false);
        }
    }

    /**
     * 空通知用于系统服务被创建时.
     */
    public void showEmptyNotification() {
        if (service != null) {
            showNotification(service, null, false, false, true, false);
        }
    }

    @Override
    public void refreshCover(Music music) {
        if (service != null) {
            // Cover is true, so the notification can post with the default image before the real
            // cover finishes loading.
            showNotification(service, music, true, false, false, true);
        }
    }

    @Override
    public void refresh() {
        if (service == null) {
            return;
        }
        Music music = service.getCurrentMusic();
        // A preparing track counts as playing, so the pause icon shows while it loads.
        boolean playing = service.isPlaying() || service.isPreparing();
        showNotification(service, music, playing, false, false, false);
    }

    public void toggleFavorite() {
        if (service != null) {
            Music music = service.getCurrentMusic();
            if (music == null) {
                return;
            }
            MusicHelper.toggleFavorite(music);
        }
    }

    @Override
    public void cancel(boolean unregister) {
        if (service != null) {
            service.stopForeground(true);
            foreground = false;
        }
        if (service != null) {
            service.stop();
        }
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        if (unregister) {
            unregister();
        }
    }

    /**
     * Afterwards service is null, so the callback methods do nothing until attach runs again. A
     * second call skips unregisterReceiver because service is already null.
     */
    public void unregister() {
        if (service != null) {
            service.getApplicationContext().unregisterReceiver(this);
            service = null;
        }
        notificationManager = null;
        musicDao = null;
        subscription = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored; unmatched actions fall through every branch.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_FAVORITE", action)) {
            toggleFavorite();
        } else if (TextUtils.equals("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_PREV", action)) {
            // Button presses are forwarded to PlayService as its notify-specific actions rather
            // than acting on playback here.
            PlayService.startWithActionCompat(context,
                    "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PREVIOUS_NOTIFY");
        } else if (TextUtils.equals("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_PLAY_PAUSE", action)) {
            PlayService.startWithActionCompat(context,
                    "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PLAY_PAUSE_NOTIFY");
        } else if (TextUtils.equals("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_NEXT", action)) {
            PlayService.startWithActionCompat(context,
                    "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_NEXT_NOTIFY");
        } else if (TextUtils.equals("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_CANCEL", action)) {
            cancel(false);
        }
    }

    /**
     * One instance per showNotification call, shared by that call's cover and text callbacks so
     * each can see whether the other has finished.
     */
    protected class NotifyState {
        /**
         * 对应的音频，用于检查这两个通知环节是否为同一首
         */
        private Music music;
        /**
         * 当前封面是否已就绪，用于控制下一步动作
         */
        private boolean coverReady;

        /**
         * 当前信息是否已就绪，用于控制下一步动作
         */
        private boolean infoReady;

        public Music getMusic() {
            return music;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public boolean isCoverReady() {
            return coverReady;
        }

        public void setCoverReady(boolean coverReady) {
            this.coverReady = coverReady;
        }

        public boolean isInfoReady() {
            return infoReady;
        }

        public void setInfoReady(boolean infoReady) {
            this.infoReady = infoReady;
        }
    }
}
