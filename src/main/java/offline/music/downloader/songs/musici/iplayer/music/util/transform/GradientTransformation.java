/*
 * Glide transformation that paints a top-to-bottom linear gradient over a bitmap, from fully
 * transparent to a translucent grey. It draws in place and returns the same bitmap. It has no
 * parameters, so every instance compares equal and shares one cache key.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * <h3>GradientTransformation</h3>
 * <p>
 * 背景渐变
 */
public class GradientTransformation extends BitmapTransformation {

    private static final byte[] KEY_BYTES = "online.oflline.music.player.local.player.transformation.GradientTransformation.1"
            .getBytes(CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap b, int i, int i1) {
        // Bitmaps of one pixel or less on either side are returned untouched.
        if (b.getWidth() <= 1 || b.getHeight() <= 1) {
            return b;
        }
        // Alpha runs from 0x00 at the top to 0xB0 at the bottom over grey 0xAAAAAA.
        int[] colors = {
                0x00000000,
                0xB0AAAAAA};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setBounds(0, 0, b.getWidth(), b.getHeight());
        // Draws on the input bitmap itself, so it must be mutable; Android's Canvas rejects
        // immutable bitmaps.
        gradientDrawable.draw(new Canvas(b));
        return b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GradientTransformation;
    }

    @Override
    public int hashCode() {
        return "online.oflline.music.player.local.player.transformation.GradientTransformation.1".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
    }
}
