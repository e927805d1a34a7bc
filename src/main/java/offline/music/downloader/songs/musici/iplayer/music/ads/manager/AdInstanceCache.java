/*
 * A process-wide map from integer resource ids to AdCallback instances, shared by BannerManager
 * and InterstitialManager. On the first request for an id, getOrCreate builds an instance of the
 * given class by reflection. On every call that has a context, it also reloads that id's string
 * array into the ad's args. removeAd is how the managers drop an instance, so the next request for
 * that id builds a new one.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.ads.AdIdManager;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdHolder;

public class AdInstanceCache extends AdHolder<AdCallback,Integer> {
    private Map<Integer, AdCallback> ads;

    public static AdInstanceCache getInstance() {
        return Holder.INSTANCE;
    }

    public AdInstanceCache() {
        ads = new HashMap<>();
    }


    /**
     * Returns null when reflection fails, and nothing is cached then; cls needs an accessible
     * no-arg constructor. A cached instance is returned as it is, even when cls names a different
     * class.
     */
    public AdCallback getOrCreate(Context context, Class<?> cls, Integer unit_id) {
        AdCallback ad = getAd(unit_id);
        if (ad == null) {
            try {
                ad =(AdCallback) cls.newInstance();

                ad.setPlacement("");
                ads.put(unit_id, ad);
            } catch (InstantiationException e) {
                e.printStackTrace();
                return ad;
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                return ad;
            }
        }
        if (context == null || cls == null) {
            return ad;
        }
        // unit_id must name a string-array resource with at least three entries, or the index
        // below throws. setArgs keeps this same array, so the ad sees the third entry after it is
        // replaced.
        String[] units = context.getResources().getStringArray(unit_id);
        ad.setArgs(units);
        units[2] = AdIdManager.getInstance().getAdId(units[0], units[2]);
        return ad;
    }

    /**
     * Rebuilds the map if it is null, so lookups never run on a null map.
     */
    public AdCallback getAd(Integer unit_id) {
        if (ads == null) {
            ads = new HashMap<>();
        }
        return ads.get(unit_id);
    }

    public AdCallback removeAd(Integer unit_id) {
        if (ads == null) {
            return null;
        }
        return ads.remove(unit_id);
    }

    private static class Holder {
        private static AdInstanceCache INSTANCE = new AdInstanceCache();

        private Holder() {
        }
    }
}
