/*
 * Turns the base horizontal SeekBar on its side: measuring and size changes pass the dimensions
 * swapped, and drawing rotates the canvas so the track runs bottom to top. Touches are handled
 * here instead of by the base class, converting the finger's Y into progress and sending
 * start/stop tracking callbacks to the stored listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar drawn and dragged bottom (0) to top (max); it reports its value through the usual
 * OnSeekBarChangeListener (setProgress notifies it).
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the base class lays the track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured with swapped specs, so its result is swapped back to give a tall view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn, shifting by -height brings the rotated track back into the
        // visible area, with progress 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped size pass so the base class places its drawables again for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged; released again on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setFromTouch(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void setFromTouch(MotionEvent event) {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: height 200, paddings 10 and Y 60 give (200 - 10 - 60) / 180 = 0.72, so max 100
        // yields progress 72; Y above or below the track is clamped to max or 0.
        float fraction = available <= 0 ? 0 : (getHeight() - getPaddingBottom() - event.getY()) / available;
        int progress = Math.round(Math.max(0, Math.min(1, fraction)) * getMax());
        if (progress != getProgress()) {
            super.setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }
}
