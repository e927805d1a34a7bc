/*
 * A serializable pair of an ad id and its admob unit id, filled by Gson from the JSON keys ad_id
 * and admob_id.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.format;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdIds implements Serializable {

    @SerializedName("ad_id")
    private String adId;
    @SerializedName("admob_id")
    private String admobId;

    public String getAdId() {
        return adId;
    }

    public String getAdmobId() {
        return admobId;
    }
}
