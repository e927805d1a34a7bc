/*
 * Bitmap helpers: a validity test that rejects null, recycled or sizeless bitmaps, and a darkening
 * step that returns a copy with translucent black painted over it.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
    }

    /** A copy of bitmap under black of the given alpha (0..255). */
    public static Bitmap darken(Bitmap bitmap, int alpha) {
        // A mutable ARGB_8888 copy is drawn on, so the caller's bitmap is never changed and can be
        // recycled separately.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // alpha is clamped first: 300 becomes 255 (fully black) and -5 becomes 0 (no change).
        new Canvas(result).drawColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
        return result;
    }
}
