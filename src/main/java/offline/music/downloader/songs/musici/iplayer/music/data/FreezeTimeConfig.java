/*
 * Holds two freeze durations that Gson reads from unlock_freeze_time and all_inner_freeze_time.
 * Each one is 0 when its key is absent.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreezeTimeConfig implements Serializable {

    @SerializedName("unlock_freeze_time")
    private float unlockFreezeTime;

    @SerializedName("all_inner_freeze_time")
    private float allInnerFreezeTime;

    public float getUnlockFreezeTime() {
        return unlockFreezeTime;
    }

    public float getAllInnerFreezeTime() {
        return allInnerFreezeTime;
    }

}
