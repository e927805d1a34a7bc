/*
 * Groups artists for a listing: a flat recommended list and a list of titled artist groups. Both
 * lists are written with writeTypedList and read back through each element type's CREATOR. Because
 * of this, OnlineArtist and OnlineArtistOrderChild must each keep their own parcel order stable,
 * or this object cannot be rebuilt.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineArtistOrder implements Parcelable {
    @SerializedName("recommend_artist")
    private ArrayList<OnlineArtist> recommendArtist;
    @SerializedName("order_artist")
    private ArrayList<OnlineArtistOrderChild> orderArtist;

    protected OnlineArtistOrder(Parcel in) {
        // Must read recommendArtist before orderArtist, matching writeToParcel.
        recommendArtist = in.createTypedArrayList(OnlineArtist.CREATOR);
        orderArtist = in.createTypedArrayList(OnlineArtistOrderChild.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(recommendArtist);
        dest.writeTypedList(orderArtist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtistOrder> CREATOR = new Creator<OnlineArtistOrder>() {
        @Override
        public OnlineArtistOrder createFromParcel(Parcel in) {
            return new OnlineArtistOrder(in);
        }

        @Override
        public OnlineArtistOrder[] newArray(int size) {
            return new OnlineArtistOrder[size];
        }
    };

    public ArrayList<OnlineArtist> getRecommendArtist() {
        return recommendArtist;
    }

    public ArrayList<OnlineArtistOrderChild> getOrderArtist() {
        return orderArtist;
    }
}
