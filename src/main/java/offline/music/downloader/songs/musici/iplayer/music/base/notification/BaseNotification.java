/*
 * Supplies default NotificationConfig values for subclasses. It keeps the application context,
 * uses a common icon and the same layout for the collapsed and expanded views, and auto-cancels.
 * The notification is not ongoing or full-screen, hides the timestamp and plays the default sound.
 * Subclasses still provide customizeRemoteViews and getContentIntent.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * 一个便捷实现的Notification的基类
 */
public abstract class BaseNotification implements NotificationConfig {

    protected Context context;

    public BaseNotification(Context ctx) {
        // Keeps only the application context, so a config built from an Activity does not hold
        // that Activity.
        this.context = ctx.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getSmallIcon() {
        return R.mipmap.ic_notification;
    }

    @Override
    public PendingIntent getDeleteIntent(Context context) {
        // Null makes NotificationSender skip setDeleteIntent.
        return null;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isShowWhen() {
        return false;
    }

    @Override
    public int getDefaults() {
        return Notification.DEFAULT_SOUND;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.common_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.common_notify_layout;
    }
}
