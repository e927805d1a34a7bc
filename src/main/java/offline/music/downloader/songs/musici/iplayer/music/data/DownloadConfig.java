/*
 * Carries download settings that Gson fills from a JSON object: a switch value, a channel id,
 * media source names and several lists of version numbers. Each array is null when its key is
 * missing. The getters return the arrays themselves, not copies.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadConfig implements Serializable {

    @SerializedName("download_switch")
    private int downloadSwitch;

    @SerializedName("protect_versions")
    private int[] protectVersions;

    @SerializedName("sheild_order")
    private String[] sheildOrder;

    @SerializedName("cid")
    private int cId;

    @SerializedName("media_source")
    private String[] mediaSourceList;

    @SerializedName("organic_enable")
    private boolean orgEnable;

    @SerializedName("organic_versions")
    private int[] orgVersions;

    @SerializedName("non_organic_versions")
    private int[] nOrgVersions;

    @SerializedName("available_versions")
    private int[] availableVersions;

    public int getDownloadSwitch() {
        return downloadSwitch;
    }

    public int[] getProtectVersions() {
        return protectVersions;
    }

    public int getCId() {
        return cId;
    }

    public String[] getMediaSourceList() {
        return mediaSourceList;
    }

    public int[] getOrgVersions() {
        return orgVersions;
    }

    public int[] getNOrgVersions() {
        return nOrgVersions;
    }
}
