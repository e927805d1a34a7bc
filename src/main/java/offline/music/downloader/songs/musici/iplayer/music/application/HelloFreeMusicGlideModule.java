/*
 * Configures Glide for the whole app. The @GlideModule annotation lets Glide's annotation
 * processor find this module. applyOptions sizes the memory cache and bitmap pool by screen count
 * and sets defaults that every request starts from.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class HelloFreeMusicGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // The memory cache is sized for two full screens of pixels. A separate calculator is built
        // for the pool because each builder changes only one setting and keeps Glide's defaults
        // for the rest.
        MemorySizeCalculator small = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0F)
                .build();
        builder.setMemoryCache(new LruResourceCache(small.getMemoryCacheSize()));

        MemorySizeCalculator large = new MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(3.0F)
                .build();
        // The bitmap pool is sized for three screens, so decoded bitmaps of that total size can be
        // reused instead of being allocated again.
        builder.setBitmapPool(new LruBitmapPool(large.getBitmapPoolSize()));

        // AUTOMATIC lets Glide choose what to keep on disk for each source, and dontAnimate
        // removes the default transition when an image appears.
        builder.setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate());
    }
}
