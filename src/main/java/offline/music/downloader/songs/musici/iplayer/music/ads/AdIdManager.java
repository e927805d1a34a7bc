/*
 * Keeps a lazily created singleton map from ad ids to AdIds records, so a received list can
 * override default ad unit ids. updateAdIds replaces the whole map, and getAdId falls back to the
 * caller's default when no usable entry exists.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.ads.format.AdIds;

public class AdIdManager {
    private static AdIdManager instance;

    private HashMap<String, AdIds> adIdMap = new HashMap<>();

    private AdIdManager() {
    }

    public static AdIdManager getInstance() {
        if (instance == null) {
            synchronized (AdIdManager.class) {
                if (instance == null) {
                    instance = new AdIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored admob id only when an entry exists, its admob id is non-empty and its ad
     * id equals the key. For example, key "x" with an empty admob id returns defaultAdId.
     */
    public String getAdId(String adId, String defaultAdId) {
        if (adIdMap.containsKey(adId)) {
            AdIds adIds = adIdMap.get(adId);
            if (adIds != null
                    && !TextUtils.isEmpty(adIds.getAdmobId())
                    && TextUtils.equals(adId, adIds.getAdId())) {
                return adIds.getAdmobId();
            }
        }
        return defaultAdId;
    }

    public void updateAdIds(List<AdIds> adIdsList) {
        // A null or empty list keeps the previous map instead of clearing it. Entries with an
        // empty ad id are skipped, and a later duplicate id overwrites an earlier one.
        if (adIdsList != null && adIdsList.size() > 0) {
            adIdMap.clear();
            for (AdIds adIds: adIdsList) {
                if (adIds != null && !TextUtils.isEmpty(adIds.getAdId())) {
                    adIdMap.put(adIds.getAdId(), adIds);
                }
            }
        }
    }
}
