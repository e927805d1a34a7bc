/*
 * Builds and posts a notification with the app icons, a fixed channel id and an optional title. On
 * Android O and later it creates that channel first if it is missing. Both methods read resources
 * and system services through AppUtils' application context. Posting again with the same id
 * replaces the earlier notification.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class NotificationHelper {

    public static void showNotification(int id , String title , String msg , PendingIntent intent) {
        // The builder and createChannel get this same id, so the notification always targets the
        // channel that gets created.
        String CHANNEL_ID = "offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CHANNEL_ID";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getAppContext(), CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentText(msg)
            .setAutoCancel(true)
            .setShowWhen(false)
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setChannelId(CHANNEL_ID);

        builder.setContentIntent(intent);
        // An empty or null title leaves the title unset here.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }

        // Up to Android M an empty title falls back to the app name; on newer versions no title is
        // set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && TextUtils.isEmpty(title)) {
            builder.setContentTitle(AppUtils.getAppContext().getString(R.string.app_name));
        }
        Drawable drawable = ContextCompat.getDrawable(AppUtils.getAppContext(), R.mipmap.ic_app_logo);

        // The cast requires the logo resource to load as a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        builder.setLargeIcon(((BitmapDrawable) drawable).getBitmap());
        NotificationManager notificationManager =
            (NotificationManager) AppUtils.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before notify because, on O and later, a notification posted
            // to a missing channel is not shown.
            createChannel(notificationManager, CHANNEL_ID);
        }
        notificationManager.notify(id, builder.build());
    }

    public static void createChannel(NotificationManager notificationManager, String CHANNEL_ID) {
        // A channel is created only when none exists with this id, so an existing channel keeps
        // its current settings. It uses low importance, which on O and later takes the place of
        // the builder's maximum priority.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, AppUtils.getAppContext().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(AppUtils.getAppContext().getString(R.string.app_name));
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
