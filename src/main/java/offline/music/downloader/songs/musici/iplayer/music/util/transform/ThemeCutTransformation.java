/*
 * Glide transformation that crops a full-width horizontal band out of a bitmap. The band's size is
 * set by the screen height and a fixed 66dp strip, and cutPosition chooses the band. Position 1
 * keeps the top part above the strip, position 0 keeps a bottom band in the strip's proportion,
 * and other values keep the whole image. The position feeds equals, hashCode and the cache key.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

/**
 * 切割封面
 */
public class ThemeCutTransformation extends BitmapTransformation {

    private static final byte[] KEY_BYTES = "online.oflline.music.player.local.player.transformation.ThemeCutTransformation.1"
            .getBytes(CHARSET);
    /**
     * 1 selects the top band, 0 the bottom band; any other value keeps the full height.
     */
    private int cutPosition;

    public ThemeCutTransformation(int position) {
        cutPosition = position;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap b, int i, int i1) {
        if (b.getWidth() <= 1 || b.getHeight() <= 1) {
            return b;
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        float cutScale = 1.0f;
        int top = 0;
        // Example: a 2000px screen where dpToPx(66) is 200. Position 1 gives a scale of 1800/2000
        // = 0.9 with top 0, keeping the upper 90%. Position 0 gives a scale of 0.1 with top at 90%
        // of the height, keeping the bottom 10%.
        if (cutPosition == 1) {
            int center = screenHeight - ScreenUtils.dpToPx(66.0F);
            cutScale = (center * 1.0f) / screenHeight;
            top = 0;
        } else if (cutPosition == 0) {
            cutScale = (ScreenUtils.dpToPx(66.0F) * 1.0f) / screenHeight;
            top = (int) (b.getHeight() * (1.0f - cutScale));
        }
        // Crops a band with the full width, starting at top, that is the bitmap height times
        // cutScale pixels tall.
        Bitmap cutBitmap = Bitmap.createBitmap(b, 0, top,
                b.getWidth(), (int) (b.getHeight() * cutScale));
        return cutBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeCutTransformation && ((ThemeCutTransformation) o).cutPosition == cutPosition;
    }

    @Override
    public int hashCode() {
        return "online.oflline.music.player.local.player.transformation.ThemeCutTransformation.1".hashCode() + cutPosition;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
        // Only the low 8 bits of cutPosition enter the key.
        messageDigest.update((byte) cutPosition);
    }
}
