/*
 * A Glide bitmap transformation that delegates the crop to TransformationUtils.circleCrop and
 * identifies itself to Glide's caches by one fixed ID, so all instances count as the same
 * transformation.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to the circle inscribed in the target size.
 */
public class CircleCropTransform extends BitmapTransformation {

    private static final String ID = "offline.music.downloader.songs.musici.iplayer.music.util.transform.CircleCropTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool lets Glide reuse a bitmap for the result instead of allocating a new one.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, matching the shared hashCode and cache key; Glide relies on
        // equals, hashCode and updateDiskCacheKey agreeing.
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID bytes go into the disk cache key, so changing ID makes images cached under the
        // old key unreachable.
        messageDigest.update(ID_BYTES);
    }
}
