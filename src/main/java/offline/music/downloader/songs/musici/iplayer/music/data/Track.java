/*
 * Models one SoundCloud track that Gson parses and that can be passed on as either a Parcelable or
 * a Serializable. The parcel constructor and writeToParcel handle the seven fields, ending with
 * the nested user, in one fixed order. The stream and artwork getters derive usable values when
 * the stored ones are empty.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import offline.music.downloader.songs.musici.iplayer.music.enums.ImageSize;

public class Track implements Parcelable, Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private int duration;

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("artwork_url")
    private String artworkUrl;

    @SerializedName("playback_count")
    private long viewCount;

    @SerializedName("id")
    private long id;

    private User user;

    protected Track(Parcel in) {
        title = in.readString();
        duration = in.readInt();
        streamUrl = in.readString();
        artworkUrl = in.readString();
        viewCount = in.readLong();
        id = in.readLong();
        // User's class loader is needed to rebuild the nested user. A null written by
        // writeToParcel reads back as null.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getStreamUrl() {
        if (TextUtils.isEmpty(streamUrl)){
            // When no stream address was parsed, one is built from the track id and stored, so
            // later calls and any later parcel reuse it.
            streamUrl = "https://api.soundcloud.com/tracks/" +id +"/stream";
        }
        return streamUrl;
    }

    public String getArtworkUrl() {
        if (TextUtils.isEmpty(artworkUrl)) {
            return "";
        }
        // Prefer the bigger artwork variant
        if (artworkUrl.contains(ImageSize.LARGE.toString())) {
            // Only the returned string gets the LARGE size token replaced by the T500X500 token.
            // The stored field keeps its original value.
            return artworkUrl.replace(ImageSize.LARGE.toString(), ImageSize.T500X500.toString());
        }
        return artworkUrl;
    }

    public User getUser() {
        return user;
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {

        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(duration);
        dest.writeString(streamUrl);
        dest.writeString(artworkUrl);
        dest.writeLong(viewCount);
        dest.writeLong(id);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
