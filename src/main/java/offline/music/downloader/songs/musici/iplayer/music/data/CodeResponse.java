/*
 * Gson-mapped Serializable response that holds one integer read from the JSON key result and
 * exposes it read-only.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeResponse implements Serializable {
    @SerializedName(value = "result")
    private int result;

    public int getResult() {
        return result;
    }
}
