/*
 * Represents an artist from an online listing that Gson maps and that doubles as an online
 * playlist of that artist's songs. Its display name and cover come from name and coverUrl.
 * setDisPlayCover overwrites coverUrl, so later calls to getDisPlayCover and getCoverUrl both
 * return the new value. The playlist address is the numeric artist id as text, paired with the
 * ARTIST_SONGS kind. Parcelling writes and reads the five fields in one fixed order.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.util.TextMatcher;

public class OnlineArtist extends BaseOnlinePlayList implements Parcelable {
    @SerializedName("at_id")
    private int artistId;
    @SerializedName("order_num")
    private int orderNum;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("song_count")
    private int count;

    /**
     * Read order must mirror writeToParcel: orderNum, artistId, name, coverUrl, then count.
     */
    protected OnlineArtist(Parcel in) {
        orderNum = in.readInt();
        artistId = in.readInt();
        name = in.readString();
        coverUrl = in.readString();
        count = in.readInt();
    }

    public int getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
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
        return count;
    }

    @Override
    public String getOnlineAddress() {
        // Turns the int id into text, e.g. artistId 42 gives "42".
        return String.valueOf(artistId);
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.ARTIST_SONGS;
    }

    @Override
    public int getItemType() {
        // Returns 2, the same item type as OnlineArtistAlbum and PlayListData, so an adapter that
        // keys on item type cannot tell these apart.
        return 2;
    }

    /**
     * Must stay in step with the protected constructor. Adding a field means adding it at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderNum);
        dest.writeInt(artistId);
        dest.writeString(name);
        dest.writeString(coverUrl);
        dest.writeInt(count);
    }

    /**
     * Hands name and filter to TextMatcher.containsIgnoringSpaces. How a null or empty filter
     * behaves is decided there.
     */
    public boolean matchesName(String filter) {
        return TextMatcher.containsIgnoringSpaces(name, filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtist> CREATOR = new Creator<OnlineArtist>() {
        @Override
        public OnlineArtist createFromParcel(Parcel in) {
            return new OnlineArtist(in);
        }

        @Override
        public OnlineArtist[] newArray(int size) {
            return new OnlineArtist[size];
        }
    };

}
