/*
 * Carries app update data parsed by Gson: a path, the forced, latest and mild version numbers, a
 * content text and a list of YouTube data API entries. The version numbers are 0 when absent, and
 * the list is null when its key is missing.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionInfo implements Serializable {

    @SerializedName("path")
    private String path;

    @SerializedName("force_version")
    private int forceVersion;

    @SerializedName("latest_version")
    private int latestVersion;

    @SerializedName("mild_version")
    private int mildVersion;

    @SerializedName("content")
    private String content;

    @SerializedName("youtube_data_api")
    private List<String> youtubeDataApis;

    public List<String> getYoutubeDataApis() {
        return youtubeDataApis;
    }

    public String getPath() {
        return path;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getMildVersion() {
        return mildVersion;
    }
}
