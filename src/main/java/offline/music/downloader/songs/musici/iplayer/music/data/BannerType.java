/*
 * Describes one carousel banner that Gson parses from JSON and that is passed between components
 * as a Parcelable. Its id serves as the online address, so getPlayingListId in BaseOnlinePlayList
 * yields the type name LOCAL_BANNER followed by the id, and equality compares id and type.
 * setDisPlayCover overwrites image, so getImage returns the new cover afterwards.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

/**
 * One banner of the home carousel; it opens the carousel song list with its id (cs_id).
 */
public class BannerType extends BaseOnlinePlayList {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("count")
    private int count;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String getOnlineAddress() {
        return id;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.LOCAL_BANNER;
    }

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public String getDisPlayCover() {
        return image;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        image = disPlayCover;
    }

    @Override
    public int getMusicCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Read order must mirror writeToParcel: id, title, image, then count.
     */
    protected BannerType(Parcel in) {
        id = in.readString();
        title = in.readString();
        image = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the four JSON fields are written; the selection mark inherited from
        // BaseOnlinePlayList is not, so an unparcelled copy arrives unselected.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel needs this static CREATOR field to rebuild single BannerType objects and arrays of
     * them.
     */
    public static final Creator<BannerType> CREATOR = new Creator<BannerType>() {
        @Override
        public BannerType createFromParcel(Parcel in) {
            return new BannerType(in);
        }

        @Override
        public BannerType[] newArray(int size) {
            return new BannerType[size];
        }
    };
}
