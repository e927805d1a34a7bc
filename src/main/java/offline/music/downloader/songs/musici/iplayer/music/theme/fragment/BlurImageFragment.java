/*
 * Lets the user blur and darken a picked image, then saves it for use as a theme. The preview
 * stacks a sharp copy over a pre-blurred copy, both at a tenth of the screen size. The blur slider
 * fades the sharp layer by lowering its alpha, and the transparency slider raises the alpha of a
 * dark overlay. Saving reloads the image and applies a real blur and darkening from the same
 * slider values on an io thread. It then writes a WEBP file and returns its URI as fragment result
 * 2001 before popping.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.OutputStream;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.WallpaperCropBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.BitmapUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.FastBlur;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.StorageUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.BlurTransformation;
import offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview.util.CropUtils;

/**
 * Lets the user blur and darken a picked image and saves the result as a theme background.
 */
public class BlurImageFragment extends BaseFragment<WallpaperCropBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Divides the screen size for both the previews and the saved image, e.g. 1080x1920 becomes
     * 108x192.
     */
    private static int SCALE_DIVISOR = 10;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
    private Uri imageUri;

    /**
     * Both hold raw seekbar progress. The previews and saveBitmap read the same values, so the
     * saved image follows the slider positions.
     */
    private int blurRadius = 0;
    private int transparency = 0;
    private final int MAX_ALPHA = 255;
    /**
     * Transparency is halved before use, both in the preview overlay and in the saved darkening.
     */
    private final int downscale = 2;

    public static BlurImageFragment newInstance(Uri uri) {

        BlurImageFragment fragment = new BlurImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", uri);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blur_image;
    }

    @Override
    protected void initViews() {
        bindClickListeners();
        bindSeekBars();
        loadImages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                pop();
                break;

            case R.id.set_wallpaper:
                setWallpaper();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){

            case R.id.ambiguity_seekbar:

                // A slider change only updates the preview; the real blur and darkening happen in
                // saveBitmap.
                blurRadius = progress;
                applyBlur();
                break;

            case R.id.transparency_seekbar:

                transparency = progress;
                applyTransparency();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this);
    }

    private void bindSeekBars() {
        // The save button's click listener is registered here alongside the seekbars.
        binding.setWallpaper.setOnClickListener(this);
        binding.ambiguitySeekBar.setOnSeekBarChangeListener(this);
        binding.transparencySeekBar.setOnSeekBarChangeListener(this);
    }

    private void loadImages() {

        Bundle bundle = getArguments();
        // Without arguments or a URI nothing loads, and imageUri stays null.
        if (bundle == null) return;

        imageUri = bundle.getParcelable("DATA");
        if (imageUri == null) return;

        showLoading();

        // This is the sharp top layer whose alpha applyBlur changes.
        ImageLoader.with(getAppContext())
                .load(imageUri)
                .apply(new RequestOptions().override(ScreenUtils.getScreenWidth()/SCALE_DIVISOR, ScreenUtils.getScreenHeight()/SCALE_DIVISOR))
                .into(binding.cropImageView);

        // This is the blurred bottom layer, blurred with radius 25, that shows through as the top
        // layer fades.
        ImageLoader.with(getAppContext())
                .asBitmap()
                .load(imageUri)
                .apply(new RequestOptions()
                        .transform(new BlurTransformation(getAppContext(), 25))
                        .override(ScreenUtils.getScreenWidth()/SCALE_DIVISOR, ScreenUtils.getScreenHeight()/SCALE_DIVISOR))
                .into(binding.cropImageViewNormal);

        // Setting progress fires onProgressChanged, which fills both fields and both previews with
        // starting values.
        binding.ambiguitySeekBar.setProgress(123);
        binding.transparencySeekBar.setProgress(123);

        // Glide loads run asynchronously, so the loading view is hidden right away rather than
        // after the images arrive.
        hideLoading();
    }

    public void showLoading() {
        binding.progressBarLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.progressBarLayout.setVisibility(View.INVISIBLE);
    }

    public void applyBlur(){
        // Higher progress makes the sharp layer more transparent. Example: progress 123 gives
        // alpha 255-123 = 132.
        binding.cropImageView.setImageAlpha(MAX_ALPHA - blurRadius);
    }

    public void applyTransparency(){
        // The float cast comes before the division. Example: progress 123 gives 61.5/255, about
        // 0.24.
        binding.darkMock.setAlpha(((float) transparency / downscale) / 255.0f);
    }

    private void setWallpaper() {
        showLoading();

        // This is a fresh load at the preview size with no view target; saveBitmap runs from the
        // ready callback.
        ImageLoader.with(getAppContext())
                .asBitmap()
                .load(imageUri)
                .override(ScreenUtils.getScreenWidth()/SCALE_DIVISOR, ScreenUtils.getScreenHeight()/SCALE_DIVISOR)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        saveBitmap(resource);
                        // Returning false lets Glide finish delivering the resource as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .submit();
    }

    private void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {

            Observable.just(bitmap)
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            if (blurRadius > 0){
                                // Slider progress is scaled onto a radius out of 25. Example: 123
                                // gives 3075/255 = 12.06, truncated to 12.
                                return FastBlur.blur(bitmap, (int)(((blurRadius * 25.0f)/255)), true);
                            }
                            return bitmap;
                        }
                    })
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            if (transparency > 0){
                                // This uses integer division, unlike the preview: 123 becomes 61
                                // here but 61.5 in applyTransparency.
                                return BitmapUtils.darken(bitmap, transparency / downscale);
                            }
                            return bitmap;
                        }
                    })
                    .flatMap(new Func1<Bitmap, Observable<Uri>>() {
                        @Override
                        public Observable<Uri> call(final Bitmap bitmap) {

                            // Each save asks StorageUtils for a new output URI in the chosen
                            // format.
                            final Uri uri = createOutputUri();
                            OutputStream outputStream = null;

                            try {

                                outputStream = getAppContext().getContentResolver().openOutputStream(uri);
                                bitmap.compress(compressFormat, 100, outputStream);

                                // The gallery is notified only after the bitmap has been
                                // compressed into the stream.
                                CropUtils.notifyGallery(getAppContext(), uri);

                                return Observable.just(uri);

                            } catch (FileNotFoundException e) {

                                e.printStackTrace();
                                // The URI is still emitted when the stream cannot be opened, so
                                // the result is delivered either way.
                                return Observable.just(uri);

                            }finally {
                                // The stream is closed on every path, including a null stream
                                // after a failed open.
                                CropUtils.closeQuietly(outputStream);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Uri>() {
                        @Override
                        public void call(Uri uri) {
                            onSaved(uri);
                        }

                        public void onSaved(Uri uri){
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("DATA", uri);

                            // The saved URI goes under "DATA" with result code 2001, the key that
                            // addCustomTheme and blurTheme read from their bundle.
                            setFragmentResult(2001, bundle);
                            pop();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onSaveFailed(throwable);
                        }

                        public void onSaveFailed(Throwable throwable) {
                            // On failure only the loading view is hidden; the fragment stays open
                            // so the user can retry.
                            hideLoading();
                        }
                    });
        }
    }

    public Uri createOutputUri() {
        return StorageUtils.saveCustomThemeImage(getAppContext(), compressFormat);
    }
}
