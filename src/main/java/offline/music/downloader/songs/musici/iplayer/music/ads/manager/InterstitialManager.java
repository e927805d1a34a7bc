/*
 * Loads, shows and disposes of interstitial ads, keyed by resource id, using the AdInstanceCache
 * it shares with BannerManager. A caller loads with loadAd and later calls showIfReady with the
 * same id. The instance is removed and destroyed either through destroyAndRemove or, with the
 * three-argument loadAd, automatically when the ad closes. Both managers key the cache by id
 * alone, so one id holds a single instance of whichever class created it first.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.manager;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.ads.AdTimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.format.InterstitialAd2;

public class InterstitialManager {
    public InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The listener removes and destroys the instance when the ad closes, so each shown
     * interstitial is used once and the next loadAd creates a fresh one.
     */
    public void loadAd(Context context, final int unit_id, int loadType) {
        loadAd(context, unit_id, new AdCallback.AdEventListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                InterstitialManager.this.destroyAndRemove(unit_id);
            }
        }, loadType);
    }

    /**
     * Follows the same rules as BannerManager.loadBanner: a loadType of 0 returns false, and
     * otherwise the cached or new InterstitialAd2 loads if it is available or expired.
     */
    public boolean loadAd(Context context, int unit_id, AdCallback.AdEventListener listener, int loadType) {
        AdCallback ad;
        if (loadType == 0) {
            ad = null;
        } else if (loadType == 1) {
            ad = AdInstanceCache.getInstance().getOrCreate(context, InterstitialAd2.class, Integer.valueOf(unit_id));
        } else {
            ad = AdInstanceCache.getInstance().getOrCreate(context, InterstitialAd2.class, Integer.valueOf(unit_id));
        }
        if (ad == null || !(ad.isAvailable() || AdTimeUtils.isExpired(ad.getTimestamp()))) {
            return false;
        }
        ad.setListener(listener);
        ad.load(context);
        return true;
    }

    public void showIfReady(int unit_id) {
        AdCallback ad = AdInstanceCache.getInstance().getAd(Integer.valueOf(unit_id));
        // Does nothing when no instance is cached for this id or the instance has not finished
        // loading.
        if (ad != null && ad.isReady()) {
            ad.show();
        }
    }

    public boolean destroyAndRemove(int unit_id) {
        AdCallback ad = AdInstanceCache.getInstance().removeAd(unit_id);
        if (ad == null) {
            return false;
        }
        ad.setListener(null);
        ad.destroy();
        return true;
    }

    private static class Holder {
        private static InterstitialManager INSTANCE = new InterstitialManager();

        private Holder() {
        }
    }
}
