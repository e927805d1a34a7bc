/*
 * Turns a theme string into a load model for ImageLoader. Strings starting with "#" become a small
 * bitmap: one solid color, or a top-to-bottom gradient of the first two colors. Any other string
 * is passed on unchanged as a path or URL. The loadBackground methods call createBackground and
 * submit the result with a crossfade and the caller's listener. Generated bitmaps skip the disk
 * cache; other models are center-cropped and then either cut or shrunk and blurred. The gradient's
 * bottom color can be pulled toward the top color by a screen-derived ratio, which is cached in a
 * static field.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.BlurTransformation;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.ThemeCutTransformation;

/**
 * Generate themes background for general use, with blend adaption.
 */
public final class ThemeBackgrounds {

    /**
     * Each entry is a comma-separated top and bottom color that createBackground draws as a
     * gradient; ThemePresenter also lists every entry as a selectable theme.
     */
    public static final String[] PRESET_GRADIENTS = {
            "#558DB9,#1F388A",
            "#FF6565,#2B5FBC",
            "#4184F0,#552B87",
            "#4D4D4D,#000000",
    };

    /**
     * Zero means not yet computed; getBlendRatio fills it on first use and reuses it from then on.
     */
    private static float cachedRatio;

    public static void loadBackground(Context context, RequestListener<Drawable> requestListener, int back){

        // When back is 2 the ratio is 1.0, so the bottom color stays as given; any other value
        // blends it by the screen ratio. back is also passed on to ThemeCutTransformation.
        Object background = createBackground(AppPreferences.getCurrentThemeUrl(), back == 2 ? 1.0f : getBlendRatio());
        boolean isBitmap = background instanceof Bitmap;

        // A generated bitmap exists only in memory, so it is not written to the disk cache.
        if (isBitmap) {
            ImageLoader.with(context.getApplicationContext())
                    .load(background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit();
        } else {
            // Non-bitmap models are either a path or URL string, or the fallback drawable id; they
            // are center-cropped before the cut transformation.
            ImageLoader.with(context.getApplicationContext())
                    .load(background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(requestListener)
                    .transform(new MultiTransformation(new CenterCrop(), new ThemeCutTransformation(back)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .submit();
        }
    }

    /**
     * Gradients are never blended here. Other models are decoded at a twentieth of the screen size
     * and then blurred, e.g. a 1080x1920 screen requests 54x96.
     */
    public static void loadBackground(Context context, RequestListener<Drawable> requestListener){
        Object background = createBackground(AppPreferences.getCurrentThemeUrl(), 1.0f);
        boolean isBitmap = background instanceof Bitmap;

        if (isBitmap) {
            ImageLoader.with(context.getApplicationContext())
                    .load(background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit();
        } else {
            ImageLoader.with(context.getApplicationContext())
                    .load(background)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(requestListener)
                    .override(ScreenUtils.getScreenWidth()/20, ScreenUtils.getScreenHeight()/20)
                    .transform(new MultiTransformation(new CenterCrop(), new BlurTransformation(context, 25, 1, 0.24f)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .submit();
        }
    }

    public static Object createBackground(String theme){
        return createBackground(theme, 1.0f);
    }

    /**
     * A ratio of 1.0 leaves the second color untouched. The return type is a Bitmap for "#"
     * themes, an Integer resource id if allocation fails, or the theme string itself.
     */
    public static Object createBackground(String theme, float ratio){
        if (theme == null){
            theme = "#2a5f8d,#1f2647";
        }

        if (theme.startsWith("#")) {

            // Only the first two entries are used; any further colors are ignored.
            String[] colors = theme.split(",");

            try {
                // The 9x16 bitmap is tiny on purpose: a smooth gradient scales up well and costs
                // little memory.
                Bitmap bitmap = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);

                if (colors.length > 1){

                    int topColor = Color.parseColor(colors[0]);
                    int bottomColor = Color.parseColor(colors[1]);
                    // Example: with a ratio of 0.5, the bottom color ends halfway between the top
                    // and bottom colors.
                    bottomColor = ratio == 1.0F ? bottomColor : blendColors(topColor, bottomColor, ratio);

                    int[] colorData = new int[]{topColor, bottomColor};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorData);
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                    Canvas canvas = new Canvas(bitmap);
                    gradientDrawable.draw(canvas);

                } else bitmap.eraseColor(Color.parseColor(colors[0]));

                return bitmap;

            } catch (OutOfMemoryError error){
                // The fallback is the bundled wallpaper resource id, so the caller takes the
                // non-bitmap branch for it.
                return R.drawable.wallpaper;
            }
        } else {
            return theme;
        }
    }

    /**
     * Each RGB channel is interpolated linearly and rounded by adding 0.5; alpha is always forced
     * to 255. Example: red 100 to 200 at ratio 0.25 gives 125.
     */
    private static int blendColors(int from, int to, float ratio) {
        final float r = Color.red(from) + (Color.red(to) - Color.red(from)) * ratio;
        final float g = Color.green(from) + (Color.green(to) - Color.green(from)) * ratio;
        final float b = Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio;

        return Color.argb(255, (int) (r + 0.5), (int) (g + 0.5), (int) (b + 0.5));
    }

    /**
     * The ratio is the share of the screen height above a 66dp band. Example: a 2000px screen at
     * density 3 gives 198px, so (2000-198)/2000 = 0.901.
     */
    private static float getBlendRatio(){
        if (cachedRatio == 0.0f){
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationBarHeight = ScreenUtils.dpToPx(66.0f);
            cachedRatio = (screenHeight - navigationBarHeight) * 1.0f / screenHeight;
        }

        return cachedRatio;
    }

}
