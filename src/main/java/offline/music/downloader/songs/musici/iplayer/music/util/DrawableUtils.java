/*
 * Test for a drawable with nothing to draw.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Null, or a drawable without size (nothing to draw). */
    public static boolean isEmptyDrawable(Drawable drawable) {
        // Colour drawables report -1 for their intrinsic size, so they also count as empty here.
        return drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0;
    }
}
