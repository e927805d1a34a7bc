/*
 * Checks and requests the permission to draw windows over other apps through one shared instance:
 * callers ask hasOverlayPermission before showing a floating window and call showPermissionGuide
 * when it returns false.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import offline.music.downloader.songs.musici.iplayer.music.application.ApplicationCleaner;
import offline.music.downloader.songs.musici.iplayer.music.settings.PermissionsActivity;

/**
 * The "draw over other apps" permission of the floating player.
 */
public final class OverlayPermissionHelper {

    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasOverlayPermission(Context context) {
        // Below Android 6.0 the check is skipped and true is returned; testing the SDK first also
        // keeps Settings.canDrawOverlays, which exists only from API 23, from being called there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Asks for the permission (PermissionsActivity tells why and opens its system page). */
    public void showPermissionGuide(Context context) {
        ApplicationCleaner.trackFloatPermission();
        // FLAG_ACTIVITY_NEW_TASK lets a service or application context start the activity; without
        // it such a context throws.
        context.startActivity(new Intent(context, PermissionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
