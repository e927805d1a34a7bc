/*
 * Sends three first-session analytics events through EventTracker. Each is sent at most once per
 * process, and only while newUser is true; clean ends that window by clearing newUser. The tracked
 * flags are static and nothing here resets them, so setting newUser to true again in the same
 * process does not resend an event.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import com.android.business.analytics.EventTracker;

import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.OverlayPermissionHelper;

public class ApplicationCleaner {
    public static boolean newUser = false;

    private static boolean playTracked = false;
    private static boolean floatPermissionTracked = false;
    private static boolean floatEnabledTracked = false;

    /** The first session ends (main screen destroyed): later sessions are no new user's. */
    public static void clean() {
        newUser = false;
    }

    public static void trackPlayMusic() {
        if (!newUser || playTracked) return;
        EventTracker.track(AppUtils.getAppContext(), "新用户第一次进入app，点击播放音乐的人数");
        playTracked = true;
    }

    public static void trackFloatPermission() {
        if (!newUser || floatPermissionTracked) return;
        EventTracker.track(AppUtils.getAppContext(), "用户第一次进入app期间，触发悬浮窗权限的人数");
        floatPermissionTracked = true;
    }

    /**
     * The tracked flag is set only once the overlay permission is granted, so a call made before
     * the user grants it can be followed by one that succeeds.
     */
    public static void trackFloatPermissionEnabled() {
        if (!newUser || floatEnabledTracked) return;
        if (OverlayPermissionHelper.getInstance().hasOverlayPermission(AppUtils.getAppContext())) {
            EventTracker.track(AppUtils.getAppContext(), "用户第一次进入app期间，触发悬浮窗权限并开启的人数");
            floatEnabledTracked = true;
        }
    }
}
