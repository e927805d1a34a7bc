/*
 * Loads and destroys banner ads, keyed by resource id, through the shared AdInstanceCache.
 * loadBanner attaches the listener and starts a load. destroyBanner removes the instance from the
 * cache and destroys it, so a later loadBanner for the same id builds a new BannerAd.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.manager;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.ads.AdTimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.format.BannerAd;

public class BannerManager {
    public static BannerManager getInstance() {
        return Holder.INSTANCE;
    }

    public BannerManager() {
    }


    /**
     * Returns whether a load was started. A loadType of 0 never loads; any other value uses the
     * cached BannerAd or a new one.
     */
    public boolean loadBanner(Context context, int unit_id, AdCallback.AdEventListener listener, int loadType) {
        AdCallback ad;
        if (loadType == 0) {
            ad = null;
        } else if (loadType == 1) {
            ad = AdInstanceCache.getInstance().getOrCreate(context, BannerAd.class, Integer.valueOf(unit_id));
        } else {
            ad = AdInstanceCache.getInstance().getOrCreate(context, BannerAd.class, Integer.valueOf(unit_id));
        }
        // Proceeds when the ad is available or its timestamp counts as expired. Otherwise it
        // returns false and leaves the listener as it was.
        if (ad == null || !(ad.isAvailable() || AdTimeUtils.isExpired(ad.getTimestamp()))) {
            return false;
        }
        ad.setListener(listener);
        ad.load(context);
        return true;
    }

    public boolean destroyBanner(int unit_id) {
        AdCallback ad = AdInstanceCache.getInstance().removeAd(unit_id);
        if (ad == null) {
            return false;
        }
        // The listener is cleared before destroy, so events raised while the ad is being destroyed
        // do not reach the caller.
        ad.setListener(null);
        ad.destroy();
        return true;
    }

    public AdCallback getBanner(int unit_id) {
        return AdInstanceCache.getInstance().getAd(Integer.valueOf(unit_id));
    }

    private static class Holder {
        private static BannerManager INSTANCE = new BannerManager();

        private Holder() {
        }
    }
}
