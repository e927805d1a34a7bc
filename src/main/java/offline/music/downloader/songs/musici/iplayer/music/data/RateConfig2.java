/*
 * Gson-mapped rating settings made of an integer switch and a show-rate flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateConfig2 implements Serializable {
    @SerializedName(value = "ratings_switch")
    int ratingsSwitch;
    @SerializedName(value = "show_rate")
    boolean showRate;

    public boolean isRatingsEnabled() {
        // Only the value 1 turns ratings on; 0, any other number, or a missing key (which leaves
        // the default 0) keeps them off.
        return ratingsSwitch == 1;
    }

    public boolean isShowRate() {
        return showRate;
    }

    @Override
    public String toString() {
        return "Rate{" +
                "showRate=" + showRate +
                '}';
    }
}
