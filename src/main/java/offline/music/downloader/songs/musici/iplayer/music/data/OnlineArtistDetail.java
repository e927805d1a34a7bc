/*
 * Holds a paged response for an artist's songs: a status code, a list of string entries under
 * "data", a count and a page total. message has no SerializedName annotation, so Gson maps it from
 * a JSON field named "message". The Parcel order starts with message, which differs from the field
 * declaration order.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineArtistDetail implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private ArrayList<String> data;
    @SerializedName("count")
    private int count;
    @SerializedName("page_total")
    private int pageTotal;
    private String message;

    /**
     * Reads message, code, data, count, then pageTotal, matching writeToParcel.
     */
    protected OnlineArtistDetail(Parcel in) {
        message = in.readString();
        code = in.readInt();
        data = in.createStringArrayList();
        count = in.readInt();
        pageTotal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(code);
        dest.writeStringList(data);
        dest.writeInt(count);
        dest.writeInt(pageTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineArtistDetail> CREATOR = new Creator<OnlineArtistDetail>() {
        @Override
        public OnlineArtistDetail createFromParcel(Parcel in) {
            return new OnlineArtistDetail(in);
        }

        @Override
        public OnlineArtistDetail[] newArray(int size) {
            return new OnlineArtistDetail[size];
        }
    };

    public int getCode() {
        return code;
    }

    /**
     * Returns the list field itself, not a copy.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
