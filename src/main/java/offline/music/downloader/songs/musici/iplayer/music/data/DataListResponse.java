/*
 * Wraps a server reply: the status is under code and a list of ad id entries is under the datas
 * key. data stays null if that key is absent.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.ads.format.AdIds;

public class DataListResponse implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("datas")
    private List<AdIds> data;

    public int getCode() {
        return code;
    }

    public List<AdIds> getData() {
        return data;
    }
}
