/*
 * Builds the notification shown after downloads finish, choosing its icon and title from an
 * IntPair of two counts. Which branch applies depends on which count is zero. Clicking sends a
 * NOTIFICATION_CLICK broadcast tagged "downloaded".
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.notification.BaseNotification;
import offline.music.downloader.songs.musici.iplayer.music.data.IntPair;

public class DownloadedNotification extends BaseNotification {
    private IntPair result;

    public DownloadedNotification(Context context, IntPair result) {
        super(context);
        this.result = result;
    }

    @Override
    public void customizeRemoteViews(RemoteViews remoteViews) {
        int imgId;
        CharSequence title;
        // Branch order matters: with both counts zero, the first branch wins. For example, (5,0)
        // shows completed, (0,2) shows error, and (3,1) shows info.
        if (result.second == 0) {
            imgId = R.mipmap.ic_notification_downloaded_completed;
            title = context.getString(R.string.notification_downloaded_one, result.first);
        } else if (result.first == 0) {
            imgId = R.mipmap.ic_notification_downloaded_error;
            // The error and mixed strings are parsed as HTML, so their resources may carry markup.
            // The completed string is used as plain text.
            title = Html.fromHtml(context.getString(R.string.notification_downloaded_three, result.second));
        } else {
            imgId = R.mipmap.ic_notification_downloaded_info;
            title = Html.fromHtml(context.getString(R.string.notification_downloaded_two, result.first, result.second));
        }
        // setInt calls setBackgroundResource on the image view, so the icon is set as its
        // background.
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", imgId);
        remoteViews.setTextViewText(R.id.common_notify_title_txt, title);
    }

    @Override
    public PendingIntent getContentIntent(Context mContext) {
        Intent playClickIntent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        playClickIntent.putExtra("extra", "downloaded");
        playClickIntent.putExtra("FRAGMENT_BUNDLE", new Bundle());
        // Request code 2 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // click.
        return PendingIntent.getBroadcast(mContext, 2, playClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getNormalLayoutId() {
        // Both layout methods return the same layout, so the collapsed and expanded views look
        // identical.
        return R.layout.liked_notify_layout;
    }

    @Override
    public int getBigLayoutId() {
        return R.layout.liked_notify_layout;
    }
}
