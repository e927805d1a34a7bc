/*
 * Represents one online playlist entry: a title, a song count, a cover, a list of video ids that
 * Gson maps from "playlist_id", and a service id from "id". The service id is its online address,
 * and its playlist kind is always LOCAL. clone and copy return a field-by-field copy from
 * Object.clone. That copy shares the same videoId list and String objects with the original.
 * Parcelling writes title, serviceId, videoId, musicCount and cover in one order, which the
 * constructor must mirror.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

public class PlayListData extends BaseOnlinePlayList implements Cloneable {
    @SerializedName("title")
    private String title;
    @SerializedName("count")
    private int musicCount;

    /**
     * Has no SerializedName annotation, so Gson maps it from a JSON field named "cover".
     */
    private String cover;

    @SerializedName("playlist_id")
    private ArrayList<String> videoId;
    @SerializedName("id")
    private String serviceId;

    @Override
    public Object clone() throws CloneNotSupportedException {
            return copy();
    }

    public PlayListData() {
    }

    /**
     * musicCount stays 0 and cover stays null. videoId may be null, as in OnlineSecondType's
     * custom entry.
     */
    public PlayListData(String title, ArrayList<String> videoId,String serviceId) {
        this.title = title;
        this.videoId = videoId;
        this.serviceId=serviceId;
    }

    /**
     * Reads title, serviceId, videoId, musicCount, then cover, in writeToParcel's order.
     */
    protected PlayListData(Parcel in) {
        title = in.readString();
        serviceId=in.readString();
        videoId = in.createStringArrayList();
        musicCount = in.readInt();
        cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(serviceId);
        dest.writeStringList(videoId);
        dest.writeInt(musicCount);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayListData> CREATOR = new Creator<PlayListData>() {
        @Override
        public PlayListData createFromParcel(Parcel in) {
            return new PlayListData(in);
        }

        @Override
        public PlayListData[] newArray(int size) {
            return new PlayListData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String getDisPlayName() {
        return getTitle();
    }

    @Override
    public String getDisPlayCover() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        cover = disPlayCover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    /**
     * Returns serviceId, e.g. "-1" for the custom entry that OnlineSecondType creates.
     */
    @Override
    public String getOnlineAddress() {
        return getServiceId();
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.LOCAL;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original hold the same videoId list.
     * If cloning fails, this method returns the same instance instead of a new one.
     */
    public PlayListData copy() {
        try {
            return (PlayListData) super.clone();
        } catch (ClassCastException | CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public int getItemType() {
        // Returns 2, the item type shared with OnlineArtist and OnlineArtistAlbum.
        return 2;
    }

}
