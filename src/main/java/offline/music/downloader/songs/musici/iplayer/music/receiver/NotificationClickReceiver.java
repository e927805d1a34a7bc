/*
 * Routes a notification click to the screen named by the string extra "extra". The "extra_notify_"
 * keys open a main page through Navigator.showNotification with a page name and a numeric code,
 * then record the click in NotifyStats. The scan key opens the local-music list, and the two
 * download keys open the liked-music view with a passed bundle. A null intent, a missing or empty
 * key, or an unknown key does nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.LocalMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

/**
 * 处理从通知栏点击进来
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String extra = intent.getStringExtra("extra");
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        // There is no default branch, so an unmatched key falls through silently.
        switch (extra) {
            case "extra_notify_15":
                Navigator.showNotification(AppUtils.getAppContext(), "MAIN_HOT_SONGS", 4);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_notify_21":
                Navigator.showNotification(AppUtils.getAppContext(), "MAIN_SOFT_RELAXING", 6);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_notify_24":
                Navigator.showNotification(AppUtils.getAppContext(), "MAIN_ARTISTS", 7);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_notify_48":
                Navigator.showNotification(AppUtils.getAppContext(), "MAIN_HOT_SONGS", 8);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_notify_18":
                // The page name comes from the intent itself, so a missing "KEY_MAIN_PAGE" extra
                // passes null on to the navigator.
                Navigator.showNotification(AppUtils.getAppContext(), intent.getStringExtra("KEY_MAIN_PAGE"), 5);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_notify_8":
                Navigator.showNotification(AppUtils.getAppContext(), "MAIN_DAILY", 3);
                NotifyStats.getInstance().recordClick();
                break;
            case "extra_scan_music":
                // This branch and the two below open screens without recording a click.
                Navigator.showFragment(AppUtils.getAppContext(), CommonTitleFragment.class, CommonTitleFragment.createArguments(LocalMusicFragment.class, R.string.play_list_local_music));
                break;
            case "downloading":
                // The boolean is true for "downloading" and false for "downloaded"; both read the
                // same "FRAGMENT_BUNDLE" extra and, unlike the branches above, use the receiver's
                // context.
                Navigator.openLikedMusic(context, (Bundle) intent.getParcelableExtra("FRAGMENT_BUNDLE"), true);
                break;
            case "downloaded":
                Navigator.openLikedMusic(context, (Bundle) intent.getParcelableExtra("FRAGMENT_BUNDLE"), false);
                break;
        }
    }
}
