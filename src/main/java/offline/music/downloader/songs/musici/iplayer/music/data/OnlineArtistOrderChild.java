/*
 * One titled group of artists, one element of OnlineArtistOrder's "order_artist" list. Its artists
 * are parcelled through OnlineArtist.CREATOR.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineArtistOrderChild implements Parcelable {
    @SerializedName("artists")
    private ArrayList<OnlineArtist> onlineArtist;
    @SerializedName("title")
    private String title;

    /**
     * Reads the artist list first and the title second, as writeToParcel writes them.
     */
    protected OnlineArtistOrderChild(Parcel in) {
        onlineArtist = in.createTypedArrayList(OnlineArtist.CREATOR);
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(onlineArtist);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtistOrderChild> CREATOR = new Creator<OnlineArtistOrderChild>() {
        @Override
        public OnlineArtistOrderChild createFromParcel(Parcel in) {
            return new OnlineArtistOrderChild(in);
        }

        @Override
        public OnlineArtistOrderChild[] newArray(int size) {
            return new OnlineArtistOrderChild[size];
        }
    };

    public ArrayList<OnlineArtist> getOnlineArtist() {
        return onlineArtist;
    }

    public String getTitle() {
        return title;
    }
}
