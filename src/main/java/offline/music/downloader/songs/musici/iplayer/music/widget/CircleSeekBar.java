/*
 * Draws a round knob and turns touches into a value. onDraw paints the full 270 degree track, the
 * filled part up to curProcess and a dot at its end, while onTouchEvent converts the finger's
 * angle around the view's centre into a value from 0 to maxProcess. Both setters clamp and redraw,
 * and the listener hears only values changed by touch.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob: a 270 degree track with the part up to the value filled; dragging around it sets the
 * value (0..max) and reports it.
 */
public class CircleSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(CircleSeekBar seekBar, int progress);
    }

    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is lower left; the 270 degree sweep ends
     * at 45, lower right, leaving a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private int maxProcess = 100;
    private int curProcess;
    private OnProgressChangeListener listener;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(0x33FFFFFF);
        fill.set(track);
        fill.setColor(0xFFFFFFFF);
        thumb.setColor(0xFFFFFFFF);
    }

    public void setMaxProcess(int maxProcess) {
        // At least 1, so the divisions in onDraw and onTouchEvent never divide by zero.
        this.maxProcess = Math.max(1, maxProcess);
        invalidate();
    }

    public void setCurProcess(int curProcess) {
        // Clamped to 0..maxProcess; setting the value from code does not call the listener.
        this.curProcess = Math.max(0, Math.min(maxProcess, curProcess));
        invalidate();
    }

    public int getCurProcess() {
        return curProcess;
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by twice the stroke keeps the round caps and the dot, whose radius is 1.5
        // strokes, inside the view. A 200 by 300 view with an 8 px stroke gets pad 16 and an arc
        // box from (16, 66) to (184, 234), centred in the square.
        float pad = track.getStrokeWidth() * 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + pad;
        float top = (getHeight() - size) / 2 + pad;
        arc.set(left, top, left + size - 2 * pad, top + size - 2 * pad);
        // With max 100, progress 50 gives a sweep of 135, which puts the dot at 270 degrees, the
        // top.
        float sweep = SWEEP * curProcess / maxProcess;
        canvas.drawArc(arc, START_ANGLE, SWEEP, false, track);
        canvas.drawArc(arc, START_ANGLE, sweep, false, fill);
        double angle = Math.toRadians(START_ANGLE + sweep);
        float r = arc.width() / 2;
        canvas.drawCircle((float) (arc.centerX() + r * Math.cos(angle)), (float) (arc.centerY() + r * Math.sin(angle)),
                track.getStrokeWidth() * 1.5f, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling or paging parent from taking the drag; the down then falls
                // through, so the touch point itself sets the value.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Because y grows downward, atan2 gives the same clockwise angle as the canvas, in
                // the range -180..180.
                float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
                // Adding 720 keeps the value positive before the modulo. Touching straight up
                // gives angle -90, then 495 % 360 = 135, so progress is round(135 / 270 × 100) =
                // 50.
                float fromStart = (angle - START_ANGLE + 720) % 360;
                // Straight down gives angle 90 and 315 here, 45 past the sweep and not under half
                // the gap, so 0; angle 80 gives 305, only 35 past, so the full sweep.
                if (fromStart > SWEEP) {
                    // In the gap at the bottom: snap to the nearer end.
                    fromStart = fromStart - SWEEP < (360 - SWEEP) / 2 ? SWEEP : 0;
                }
                int progress = Math.round(fromStart / SWEEP * maxProcess);
                // Unchanged values are not reported, so the listener hears only real changes.
                if (progress != curProcess) {
                    setCurProcess(progress);
                    if (listener != null) {
                        listener.onProgressChanged(this, curProcess);
                    }
                }
                return true;
            default:
                // Up, cancel and any other action hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
