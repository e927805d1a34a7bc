/*
 * Glide bitmap transformation that downsamples an image, optionally darkens it with translucent
 * black, and then blurs it. It center-crops to the target size when the source dimensions differ.
 * RenderScript blurring is tried first, with a Java fallback when RenderScript throws. The radius,
 * sampling and tint feed equals, hashCode and the disk cache key, so different settings are cached
 * separately.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import offline.music.downloader.songs.musici.iplayer.music.util.BlurUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.FastBlur;

/**
 * <h3>BlurTransformation</h3>
 * <p>
 * 模糊处理
 */
public class BlurTransformation extends BitmapTransformation {

    private static int defaultRadius = 50;
    /**
     * Sampling used by the two-argument constructor, so those instances blur at full size.
     */
    private static int defaultSampling = 1;

    /**
     * Fixed prefix of the disk cache key, followed by the parameters in updateDiskCacheKey.
     */
    private static final byte[] KEY_BYTES = "jp.wasabeef.glide.transformations.BlurTransformation.1".getBytes(CHARSET);

    // 颜色混合
    private float tintAlpha = -1;

    /**
     * Application context, so a cached transformation does not keep an Activity alive.
     */
    private Context mContext;

    private int mRadius;
    private int mSampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, defaultSampling);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, radius, sampling, -1);
    }

    /**
     * A tintAlpha outside the open range 0 to 1, such as the default -1, turns the tint off.
     */
    public BlurTransformation(Context context, int radius, int sampling, float tintAlpha) {
        mContext = context.getApplicationContext();
        mRadius = radius;
        mSampling = sampling;
        this.tintAlpha = tintAlpha;
    }

    @Override
    protected Bitmap transform(
            BitmapPool pool,
            Bitmap bitmap,
            int outWidth,
            int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sampling divides both sides; for example, 400x300 with sampling 4 gives a 100x75 working
        // bitmap.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        Bitmap bitmap1 = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        // Scaling by 1/sampling draws the whole source into the smaller bitmap, and the filter
        // flag smooths the downscale.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // 背景颜色混合，
        if (tintAlpha > 0 && tintAlpha < 1.0) {
            // The alpha is rounded from the fraction: for example, tintAlpha 0.5 gives 0.5*255+0.5
            // = 128, a half-opaque black over the image.
            new Canvas(bitmap1).drawColor(Color.argb((int) (tintAlpha * 255 + 0.5f), 0, 0, 0));
        }
        // The comparison uses the source size, not the sampled one, so with sampling above 1 and
        // an unchanged target size no crop happens.
        if (width != outWidth || height != outHeight) {
            bitmap1 = TransformationUtils.centerCrop(pool, bitmap1, outWidth, outHeight);
        }
        Bitmap result;
        try {
            // RenderScript errors fall back to FastBlur with the same radius, so the image is
            // still blurred on devices where RenderScript fails.
            result = BlurUtils.blurBitmap(mContext, bitmap1, mRadius, 1 / (float) mSampling);
        } catch (RSRuntimeException e) {
            result = FastBlur.blur(bitmap1, mRadius, true);
        }
        return result;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same radius, sampling and tint are equal and write the same disk key.
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling && ((BlurTransformation) o).tintAlpha == tintAlpha;
    }

    @Override
    public int hashCode() {
        // Example: radius 25, sampling 1 and tintAlpha 0.3 add 25000 + 10 + 30 to the key string's
        // hash.
        return "jp.wasabeef.glide.transformations.BlurTransformation.1".hashCode() + mRadius * 1000 + mSampling * 10 + (int) (tintAlpha * 100);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
        // Appends the three parameters as text, for example "25,1,0.3", so each setting gets its
        // own cache entry.
        messageDigest.update((mRadius + "," + mSampling + "," + tintAlpha).getBytes(CHARSET));
    }
}
