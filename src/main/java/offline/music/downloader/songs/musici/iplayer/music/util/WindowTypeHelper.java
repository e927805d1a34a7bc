/*
 * Picks the window type for overlay windows according to the platform level.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.os.Build;
import android.view.WindowManager;

public final class WindowTypeHelper {

    private WindowTypeHelper() {
    }

    /** Window type of overlays drawn over other apps. */
    public static int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for such windows; TYPE_PHONE
            // serves older versions.
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}
