/*
 * Base class for an ad unit object. Managers set its listener, args and placement, call load, then
 * call show or showInContainer once isReady reports true, and call destroy when done. Subclasses
 * override these hooks, which do nothing here, and report events through AdEventListener.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.base;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AdCallback {
    /**
     * Read through getTimestamp. The managers pass it to AdTimeUtils.isExpired, which can allow a
     * reload even when isAvailable is false.
     */
    public long timestamp;
    protected String[] args;
    protected String placement;
    protected boolean cached = false;
    protected boolean canLoad = true;
    protected boolean loadFailed;
    protected boolean shown;
    protected AdEventListener listener;

    public long getTimestamp() {
        return timestamp;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * A fresh instance is available because canLoad starts true.
     */
    public boolean isAvailable() {
        return canLoad || cached;
    }

    public abstract boolean isReady();

    public void load(Context context) {}

    public void show() {}

    public void showInContainer(ViewGroup container) {}

    public void destroy() {}

    /**
     * Every callback has an empty body, so a listener overrides only the events it needs.
     */
    public static class AdEventListener {
        public void onAdLoaded() {}

        public void onAdClosed() {}

        public void onAdShown() {}

        public void onAdClicked() {}

        public void onAdFailed() {}
    }
}
