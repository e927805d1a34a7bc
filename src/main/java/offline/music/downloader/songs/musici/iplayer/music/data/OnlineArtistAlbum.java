/*
 * Represents an artist's album as an online playlist that Gson maps, keyed by a string playlist id
 * and typed YOUTUBE. The playlist id serves as the online address and, with the type name in
 * front, as the playing-list id. Display name and cover come from name and coverUrl, and the cover
 * can be replaced. It parcels its five fields in one fixed order, which the constructor and
 * writeToParcel must share.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

public class OnlineArtistAlbum extends BaseOnlinePlayList implements Serializable {
    @SerializedName("playlist_id")
    private String playlistId;
    @SerializedName("music_count")
    private int musicCount;
    @SerializedName("pub_datetime")
    private String pubDateTime;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Reads in writeToParcel's order: playlistId, musicCount, pubDateTime, name, coverUrl.
     */
    protected OnlineArtistAlbum(Parcel in) {
        playlistId = in.readString();
        musicCount = in.readInt();
        pubDateTime = in.readString();
        name = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public String getDisPlayName() {
        return name;
    }

    @Override
    public String getDisPlayCover() {
        return coverUrl;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        coverUrl = disPlayCover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    /**
     * Puts the enum constant name in front of the id, e.g. playlistId "abc" gives "YOUTUBEabc". A
     * null playlistId gives "YOUTUBEnull", because string concatenation turns null into "null".
     */
    @Override
    public String getPlayingListId() {
        return getOnlinePlayListType().name() + playlistId;
    }

    /**
     * Returns the publish time text as received, without parsing it.
     */
    public String getPubDateTime() {
        return pubDateTime;
    }

    @Override
    public String getOnlineAddress() {
        return playlistId;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.YOUTUBE;
    }

    @Override
    public int getItemType() {
        // Returns 2, the item type shared with OnlineArtist and PlayListData.
        return 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistId);
        dest.writeInt(musicCount);
        dest.writeString(pubDateTime);
        dest.writeString(name);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtistAlbum> CREATOR = new Creator<OnlineArtistAlbum>() {
        @Override
        public OnlineArtistAlbum createFromParcel(Parcel in) {
            return new OnlineArtistAlbum(in);
        }

        @Override
        public OnlineArtistAlbum[] newArray(int size) {
            return new OnlineArtistAlbum[size];
        }
    };
}
