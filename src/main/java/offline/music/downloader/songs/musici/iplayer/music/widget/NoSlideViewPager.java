/*
 * A ViewPager whose paging by touch can be switched on and off at run time; it starts switched
 * off.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger does not page (pages change from code only) unless setScanScroll(true).
 */
public class NoSlideViewPager extends ViewPager {

    private boolean scanScroll;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the finger pages. */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When switched off, super is never called, so the pager neither takes touches from its
        // pages nor drags them, and children and parents get the events; setCurrentItem from code
        // still changes pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
