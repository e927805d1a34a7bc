/*
 * Reads display sizes and converts dp to pixels from one stored application context, falling back
 * to AppUtils.getAppContext() when setContext was never called; getSizeConfig builds the floating
 * window size on top of the width and height getters.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.util.DisplayMetrics;

import offline.music.downloader.songs.musici.iplayer.music.data.FloatPair;

/**
 * Screen sizes and dp conversion from the application's display metrics (setContext at start).
 */
public final class ScreenUtils {

    private static Context context;

    private ScreenUtils() {
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so the static field never holds an activity.
        ScreenUtils.context = context.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return (context != null ? context : AppUtils.getAppContext()).getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context ctx = context != null ? context : AppUtils.getAppContext();
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and then 24 dp is used
        // instead.
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : dpToPx(24);
    }

    /** Size of the floating video window: 16:9, half of the shorter screen side wide. */
    public static FloatPair getSizeConfig() {
        FloatPair pair = new FloatPair();
        // On a 1080 by 1920 screen the width is 540 and the height 540 × 9 / 16 = 303.75; taking
        // the shorter side gives the same size in portrait and landscape.
        pair.first = Math.min(getScreenWidth(), getScreenHeight()) / 2f;
        pair.second = pair.first * 9 / 16;
        return pair;
    }
}
