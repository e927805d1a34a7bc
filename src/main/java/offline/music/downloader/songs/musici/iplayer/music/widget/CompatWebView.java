/*
 * Passes each change of the WebView's scroll position on to one optional callback.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling: dx, dy are the scroll position's distance from the top-left.
 */
public class CompatWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int dx, int dy);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public CompatWebView(Context context) {
        super(context);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super, so the WebView has updated first; the callback gets the new
        // horizontal and vertical scroll offsets, and the old ones are dropped.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t);
        }
    }
}
