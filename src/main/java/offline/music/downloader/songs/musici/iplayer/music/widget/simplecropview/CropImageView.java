/*
 * Decodes a Uri to a bitmap, fits it rotated and centred into the view through an image matrix,
 * and keeps a crop frame in view coordinates inside that fitted rect. Size changes, rotations and
 * new bitmaps rebuild imageRect and the frame, and touches move or resize the frame within it.
 * Cropping maps the frame onto a freshly decoded, rotated full-size image, and the request objects
 * wrap decode, crop and save in RxJava types that run on the subscribing thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview.util.CropUtils;
import rx.Completable;
import rx.Single;
import rx.functions.Action0;

/**
 * Shows an image with a crop frame of a fixed aspect ratio over it. The frame is moved by dragging
 * inside it and resized by dragging near a corner; crop() cuts the frame's part out of the full
 * image (rotation included) and save() writes a bitmap to a Uri.
 */
public class CropImageView extends AppCompatImageView {

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Largest side of the image decoded for display and for cropping. */
    private static final int MAX_SIZE = 2048;

    private Bitmap bitmap;
    /**
     * Degrees in 0..359, kept normalised by rotateImage and reset to 0 for each new bitmap.
     */
    private int rotation;
    private int ratioX = 1;
    private int ratioY = 1;
    /** Where the (rotated) image is drawn, and the crop frame, in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    /**
     * Set by LoadRequest.initialFrameRect and applied as is by setBitmap; it stays set for later
     * loads.
     */
    private RectF initialFrame;
    private final Matrix matrix = new Matrix();
    private final Paint overlay = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlay.setColor(0xAA000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // MATRIX lets the matrix built in layoutImage alone decide where the bitmap is drawn.
        setScaleType(ScaleType.MATRIX);
    }

    /** The crop frame keeps ratioX : ratioY (the animation time is not used). */
    public void setCustomRatio(int ratioX, int ratioY, int animationDurationMillis) {
        // At least 1 on each side, so the frame math never divides by zero.
        this.ratioX = Math.max(1, ratioX);
        this.ratioY = Math.max(1, ratioY);
        resetFrame();
    }

    public LoadRequest load(Uri source) {
        return new LoadRequest(source);
    }

    public CropRequest crop(Uri source) {
        return new CropRequest(source);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    /** Turns the image by degrees (the animation time is not used). */
    public void rotateImage(RotateDegrees degrees, int durationMillis) {
        // Keeps the sum in 0..359 even for negative turns: 90 plus -270 gives -180, then (-180 +
        // 360) % 360 = 180.
        rotation = ((rotation + degrees.getValue()) % 360 + 360) % 360;
        layoutImage();
        resetFrame();
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Rotation is reset before layoutImage so the matrix and imageRect are built for the
        // unrotated new image.
        rotation = 0;
        setImageBitmap(bitmap);
        layoutImage();
        if (initialFrame != null) {
            frame.set(initialFrame);
            invalidate();
        } else {
            resetFrame();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A resize refits the image and replaces any frame the user had set with the largest one.
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetFrame();
    }

    /** Fits the rotated image into the view (centred) and sets the drawing matrix. */
    private void layoutImage() {
        // Before the first layout the width is 0; onSizeChanged calls this again once there is a
        // size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        boolean sideways = rotation % 180 != 0;
        float w = sideways ? bitmap.getHeight() : bitmap.getWidth();
        float h = sideways ? bitmap.getWidth() : bitmap.getHeight();
        // Example: a 1000x500 bitmap turned 90 degrees in a 600x800 view is treated as 500x1000,
        // scale min(1.2, 0.8) = 0.8, giving imageRect (100, 0, 500, 800).
        float scale = Math.min(getWidth() / w, getHeight() / h);
        float left = (getWidth() - w * scale) / 2;
        float top = (getHeight() - h * scale) / 2;
        imageRect.set(left, top, left + w * scale, top + h * scale);
        matrix.reset();
        // Matrix steps: bitmap centre to the origin, rotate around it, scale, then move to
        // imageRect's centre, so rotation keeps the image centred.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(imageRect.centerX(), imageRect.centerY());
        setImageMatrix(matrix);
    }

    /** The largest frame of the ratio inside the image, centred. */
    private void resetFrame() {
        if (imageRect.isEmpty()) {
            return;
        }
        float w = imageRect.width();
        // Starts from the full width and falls back to the full height if too tall. Example: ratio
        // 16:9 in a 400x800 rect gives 400x225, centred.
        float h = w * ratioY / ratioX;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratioX / ratioY;
        }
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Four bands darken everything outside the frame without covering the frame itself.
        canvas.drawRect(0, 0, getWidth(), frame.top, overlay);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), overlay);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlay);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, overlay);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float corner = 32 * getResources().getDisplayMetrics().density;
                // Only a touch within 32dp of the bottom-right corner resizes; any other touch
                // drags the frame.
                resizing = Math.abs(x - frame.right) < corner && Math.abs(y - frame.bottom) < corner;
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    // Horizontal and vertical moves are both converted to width (dy * ratioX /
                    // ratioY) and the larger one wins, so a diagonal drag grows the frame by its
                    // dominant direction.
                    resizeTo(frame.width() + Math.max(x - lastX, (y - lastY) * ratioX / ratioY));
                } else {
                    // Each delta is clamped so the frame's edges stay inside imageRect; a frame
                    // already against an edge cannot move further that way.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Every other action, including UP and CANCEL, lets the parent intercept touches
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }

    /** New frame width (ratio kept, top-left fixed), between 48dp and what fits in the image. */
    private void resizeTo(float width) {
        float min = 48 * getResources().getDisplayMetrics().density;
        // Largest width whose right edge and ratio-derived bottom both stay within imageRect.
        float max = Math.min(imageRect.right - frame.left, (imageRect.bottom - frame.top) * ratioX / ratioY);
        // The minimum yields to max when less room remains. Example: density 2 gives min 96px;
        // with max 80, width becomes 80 whatever was asked.
        width = Math.max(Math.min(min, max), Math.min(max, width));
        frame.right = frame.left + width;
        frame.bottom = frame.top + width * ratioY / ratioX;
    }

    private Bitmap decode(Uri source, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(source);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            CropUtils.closeQuietly(in);
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the larger side fits. Example: 5000x3000 with maxSize 2048
        // checks 5000, 2500, then 1250, so inSampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        // The first stream was read and closed by the bounds pass, so a second one is opened for
        // the real decode.
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(source);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("Cannot decode " + source);
            }
            return decoded;
        } finally {
            CropUtils.closeQuietly(in);
        }
    }

    public class LoadRequest {
        private final Uri source;
        private boolean useThumbnail;

        LoadRequest(Uri source) {
            this.source = source;
        }

        /** Decode a smaller image (about the view's size) for display. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        /** The frame to start with (view coordinates); null: the largest one. */
        public LoadRequest initialFrameRect(RectF frameRect) {
            // Writes the outer view's field, not this request, so it applies to every later
            // setBitmap until changed.
            initialFrame = frameRect;
            return this;
        }

        /** Decodes the image (on the subscribing thread) and shows it on the view's thread. */
        public Completable executeAsCompletable() {
            return Completable.fromAction(new Action0() {
                @Override
                public void call() {
                    try {
                        // A thumbnail targets the larger view side but not less than 512px; for
                        // example, a 300x400 view decodes with maxSize 512.
                        int size = useThumbnail ? Math.max(Math.max(getWidth(), getHeight()), 512) : MAX_SIZE;
                        final Bitmap decoded = decode(source, size);
                        // The latch holds this thread until setBitmap has run on the view's
                        // thread, so the Completable completes only once the image is shown.
                        final CountDownLatch shown = new CountDownLatch(1);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setBitmap(decoded);
                                shown.countDown();
                            }
                        });
                        shown.await();
                    } catch (IOException | InterruptedException e) {
                        // Decode and interruption failures become a RuntimeException, which
                        // Completable.fromAction reports as an error.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    public class CropRequest {
        private final Uri source;

        CropRequest(Uri source) {
            this.source = source;
        }

        /** The part of the full image inside the frame, rotated as shown. */
        public Single<Bitmap> executeAsSingle() {
            // Frame, imageRect and rotation are copied when executeAsSingle is called, so later
            // edits on the view do not change this crop.
            final RectF cropFrame = new RectF(frame);
            final RectF shownImage = new RectF(imageRect);
            final int degrees = rotation;
            return Single.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    // Decoded again at MAX_SIZE, independent of any thumbnail shown, then rotated
                    // like the display.
                    Bitmap full = decode(source, MAX_SIZE);
                    Matrix rotate = new Matrix();
                    rotate.postRotate(degrees);
                    Bitmap rotated = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), rotate, true);
                    // Converts view pixels to image pixels: a 2000px wide rotated image shown
                    // 400px wide gives scale 5, so a frame 50px from imageRect's left starts at
                    // 250.
                    float scale = rotated.getWidth() / shownImage.width();
                    int left = clamp((cropFrame.left - shownImage.left) * scale, rotated.getWidth() - 1);
                    int top = clamp((cropFrame.top - shownImage.top) * scale, rotated.getHeight() - 1);
                    // Width and height are cut to the pixels left after left/top and kept at least
                    // 1, so createBitmap stays in bounds.
                    int width = Math.max(1, Math.min(rotated.getWidth() - left, Math.round(cropFrame.width() * scale)));
                    int height = Math.max(1, Math.min(rotated.getHeight() - top, Math.round(cropFrame.height() * scale)));
                    return Bitmap.createBitmap(rotated, left, top, width, height);
                }
            });
        }
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

    public class SaveRequest {
        private final Bitmap image;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /** Writes the image to target (quality 100) and gives target back. */
        public Single<Uri> executeAsSingle(final Uri target) {
            return Single.fromCallable(new Callable<Uri>() {
                @Override
                public Uri call() throws Exception {
                    // The stream is closed in finally whether or not compress throws; target is
                    // returned for chaining.
                    OutputStream out = getContext().getContentResolver().openOutputStream(target);
                    try {
                        image.compress(format, 100, out);
                    } finally {
                        CropUtils.closeQuietly(out);
                    }
                    return target;
                }
            });
        }
    }
}
