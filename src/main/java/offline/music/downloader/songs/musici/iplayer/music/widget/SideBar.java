/*
 * Splits its height into equal cells, one per index entry, and draws each entry centred in its
 * cell, the chosen one white and bold. Touches map the finger's Y to a cell. When that cell's
 * entry differs from the chosen one, it becomes chosen and the listener is asked to scroll there.
 * setChooseText lets the list side move the highlight without calling the listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter index: draws the letters, highlights the chosen one and reports the letter
 * under the finger while it is touched.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void scrollToSection(String letter);
    }

    private String[] index = new String[0];
    private String chosen;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndex(String[] index) {
        // A null index becomes an empty array so drawing and touch handling can rely on
        // index.length.
        this.index = index == null ? new String[0] : index;
        invalidate();
    }

    /** Highlights letter (e.g. the section shown at the top of the list). */
    public void setChooseText(String letter) {
        chosen = letter;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (index.length == 0) {
            return;
        }
        float cell = (float) getHeight() / index.length;
        for (int i = 0; i < index.length; i++) {
            paint.setColor(index[i].equals(chosen) ? Color.WHITE : 0x99FFFFFF);
            paint.setFakeBoldText(index[i].equals(chosen));
            // The baseline is the cell centre minus half of ascent plus descent, which centres the
            // glyphs vertically; ascent is negative.
            canvas.drawText(index[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (index.length == 0) {
            return false;
        }
        // Example: height 260 with 26 letters and Y 95 gives 95 / 260 * 26 = 9.5, truncated to 9;
        // the clamp keeps touches above or below the view on the first or last letter.
        int i = (int) (event.getY() / getHeight() * index.length);
        i = Math.max(0, Math.min(index.length - 1, i));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is only called when the letter under the finger changes, not on
                // every move event.
                if (!index[i].equals(chosen)) {
                    setChooseText(index[i]);
                    if (listener != null) {
                        listener.scrollToSection(index[i]);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
