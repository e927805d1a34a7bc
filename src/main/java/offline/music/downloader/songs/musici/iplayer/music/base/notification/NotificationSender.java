/*
 * Turns a NotificationConfig into a posted notification. buildNotification creates collapsed and
 * expanded RemoteViews from the config's layouts, lets the config fill both, and feeds the
 * config's intents and flags into a NotificationCompat builder. show makes sure the channel exists
 * on Android O and later, then posts under the given id. Instances come from
 * NotificationSenderFactory, because the constructor is package-private.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;

public class NotificationSender {

    private NotificationConfig config;

    NotificationSender(NotificationConfig config) {
        this.config = config;
    }

    private Notification buildNotification() {
        final RemoteViews views = new RemoteViews(config.getContext().getPackageName(), config.getNormalLayoutId());
        final RemoteViews viewsBig = new RemoteViews(config.getContext().getPackageName(), config.getBigLayoutId());
        // The same customize callback runs on both views, so it must work with either layout.
        config.customizeRemoteViews(views);
        config.customizeRemoteViews(viewsBig);

        final PendingIntent pendingIntentClick = config.getContentIntent(config.getContext());
        final PendingIntent deleteIntent = config.getDeleteIntent(config.getContext());
        // This channel id must match the one show creates, because on Android O and later a
        // notification on a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(config.getContext())
                .setSmallIcon(config.getSmallIcon())
                .setContentIntent(pendingIntentClick)
                .setCustomBigContentView(viewsBig)
                .setCustomContentView(views)
                .setAutoCancel(config.isAutoCancel())
                .setChannelId("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CHANNEL_ID")
                .setOngoing(config.isOngoing())
                .setDefaults(config.getDefaults())
                .setShowWhen(config.isShowWhen());

        if (config.isFullScreen()) {
            builder.setFullScreenIntent(null, true);
        }

        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }

        return builder.build();
    } /**
     * 发送通知
     *
     * @param notificationId 唯一的Notification Id
     */
    public void show(int notificationId) {
        // Posting again with the same notificationId replaces the earlier notification.
        NotificationManager notificationManager = (NotificationManager) config.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannel(notificationManager, "offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CHANNEL_ID");
        }
        // buildNotification runs inside the try, so exceptions from config callbacks or from
        // notify are caught and nothing is posted.
        try {
            notificationManager.notify(notificationId, buildNotification());
        } catch (Exception e) {
        }
    }
}
