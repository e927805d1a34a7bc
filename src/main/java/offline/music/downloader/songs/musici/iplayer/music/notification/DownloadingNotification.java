/*
 * Builds the ongoing, non-clearable notification shown while downloads run. It fills one layout
 * with a downloading icon, a title built from the progress's two counts, and a content line naming
 * the item. Clicking sends a NOTIFICATION_CLICK broadcast tagged "downloading".
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.notification.BaseNotification;
import offline.music.downloader.songs.musici.iplayer.music.data.DownloadProgress;

public class DownloadingNotification extends BaseNotification {
    private DownloadProgress progress;

    public DownloadingNotification(Context context, DownloadProgress progress) {
        super(context);
        this.progress = progress;
    }

    @Override
    public boolean isOngoing() {
        return true;
    }

    public boolean isClearable() {
        return false;
    }

    public int getProgress() {
        return 0;
    }

    @Override
    public void customizeRemoteViews(RemoteViews remoteViews) {
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_downloading);
        // progress is read directly, so it must be non-null. The text reflects only the progress
        // passed to the constructor.
        remoteViews.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_music_downloading_title, progress.first, progress.second));
        remoteViews.setTextViewText(R.id.common_notify_content_txt, context.getString(R.string.notification_downloading_content, progress.name));
    }

    @Override
    public PendingIntent getContentIntent(Context mContext) {
        Intent playClickIntent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        playClickIntent.putExtra("extra", "downloading");
        playClickIntent.putExtra("FRAGMENT_BUNDLE", new Bundle());
        // Request code 3 keeps this PendingIntent separate from the downloaded notification's code
        // 2, since both use the same action and extras do not distinguish PendingIntents.
        return PendingIntent.getBroadcast(mContext, 3, playClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liking_notify_layout;
    }
}
