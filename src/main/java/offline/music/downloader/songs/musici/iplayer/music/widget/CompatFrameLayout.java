/*
 * Claims every gesture that starts on it for itself and its children by telling its ancestors not
 * to intercept at ACTION_DOWN.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose touches stay with its children: a parent (pager, scroll view) does not take over a
 * drag that starts inside it (the equalizer knobs).
 */
public class CompatFrameLayout extends FrameLayout {

    public CompatFrameLayout(Context context) {
        super(context);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The request climbs through every ancestor and lasts for the current gesture only,
            // since a ViewGroup resets it on the next down; making it at the down stops a pager or
            // scroll view from taking a later move.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
