/*
 * Models a SoundCloud playlist that Gson parses from JSON and that also travels as a Parcelable.
 * The parcel constructor reads id, track count, title, likes, artwork and tracks in exactly the
 * order writeToParcel writes them. getDisPlayCover falls back to the first track artwork and
 * stores it, so a later parcel carries that cover too.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

public class SoundCloudPlayList extends BaseOnlinePlayList  {

    @SerializedName("id")
    private long id;

    @SerializedName("track_count")
    private int trackCount;

    @SerializedName("title")
    private String title;

    @SerializedName("likes_count")
    private int likesCount;

    @SerializedName("artwork_url")
    private String artworkUrl;

    @SerializedName("tracks")
    private List<Track> tracks;
    private User user;

    public SoundCloudPlayList() {
    }

    /**
     * Any change to this read order must be matched in writeToParcel, or each field will read
     * another field's bytes.
     */
    protected SoundCloudPlayList(Parcel in) {
        id = in.readLong();
        trackCount = in.readInt();
        title = in.readString();
        likesCount = in.readInt();
        artworkUrl = in.readString();
        tracks = in.createTypedArrayList(Track.CREATOR);
    }

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.SOUND_CLOUD;
    }

    @Override
    public String getDisPlayCover() {
        // Without an own cover, take the first track artwork that exists
        if (TextUtils.isEmpty(artworkUrl)
                && tracks != null && tracks.size() > 0) {
            // Example: the playlist has no artwork and its tracks hold a missing image and then a
            // LARGE-sized one. The first track returns an empty string and is skipped. The second
            // returns its address with the size token switched to T500X500, and that value is
            // kept.
            for (Track track: tracks
                    ) {
                String imUrl = track.getArtworkUrl();
                if (!TextUtils.isEmpty(imUrl)){
                    // Storing the value in the field means later calls skip the loop. If no track
                    // has artwork, nothing is stored and the scan repeats on every call.
                    artworkUrl = imUrl;
                    break;
                }
            }
        }
        return artworkUrl;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.artworkUrl = cover;
    }

    @Override
    public int getMusicCount() {
        return trackCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    @Override
    public int getItemType() {
        // YouTubePlayList reports the same type 2, so both playlist kinds share one adapter
        // layout.
        return 2;
    }

    public static final Parcelable.Creator<SoundCloudPlayList> CREATOR = new Parcelable.Creator<SoundCloudPlayList>() {

        @Override
        public SoundCloudPlayList createFromParcel(Parcel source) {
            return new SoundCloudPlayList(source);
        }

        @Override
        public SoundCloudPlayList[] newArray(int size) {
            return new SoundCloudPlayList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(trackCount);
        dest.writeString(title);
        dest.writeInt(likesCount);
        dest.writeString(artworkUrl);
        dest.writeTypedList(tracks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getOnlineAddress() {
        // The numeric id serves as the address; for example, id 123 gives "123".
        return String.valueOf(id);
    }
}
