/*
 * Shared Glide request options with the placeholder and error images for covers, kept as static
 * instances so list rows and screens reuse the same objects. Each option uses one drawable for
 * both the loading and the failure state, so a failed load looks the same as one still in
 * progress.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.request.RequestOptions;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Shared Glide options: the placeholder (and error image) of covers by size.
 */
public final class ImageOptions {

    /**
     * The small, medium and large options all use play_default_bg, so changing one size's look
     * means changing only that constant.
     */
    public static final RequestOptions placeholderSmall = new RequestOptions()
            .placeholder(R.drawable.play_default_bg).error(R.drawable.play_default_bg);
    public static final RequestOptions placeholderMedium = new RequestOptions()
            .placeholder(R.drawable.play_default_bg).error(R.drawable.play_default_bg);
    public static final RequestOptions placeholderLarge = new RequestOptions()
            .placeholder(R.drawable.play_default_bg).error(R.drawable.play_default_bg);
    /** Translucent light placeholder, for covers over dark backgrounds. */
    public static final RequestOptions placeholderLight = new RequestOptions()
            .placeholder(new ColorDrawable(0x33FFFFFF)).error(new ColorDrawable(0x33FFFFFF));
    /**
     * Solid gray for both loading and error, for places that need a neutral block rather than the
     * default cover.
     */
    public static final RequestOptions defaultGrayOptions = new RequestOptions()
            .placeholder(new ColorDrawable(0xFF9E9E9E)).error(new ColorDrawable(0xFF9E9E9E));

    private ImageOptions() {
    }
}
