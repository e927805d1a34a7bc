/*
 * Carries the genres answer both as a Gson target and as a Parcelable, and serves as a home list
 * item through getItemType. The parcel keeps the code and nests each GenresFirst through that
 * class's own writeToParcel and CREATOR.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the genres list: the code and one page of genres. On the home page it is the
 * "Genres" section.
 */
public class GenresFirstType implements Parcelable, MultiItemEntity {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private ArrayList<GenresFirst> genresFirstList;

    public int getCode() {
        return code;
    }

    public ArrayList<GenresFirst> getGenresFirstList() {
        return genresFirstList;
    }

    @Override
    public int getItemType() {
        // The view type is the hash of a fixed string, built the same way as the banner section's
        // type; the two strings must keep distinct hashes.
        return "Genres".hashCode();
    }

    /**
     * Read order must mirror writeToParcel: code, then the genres.
     */
    protected GenresFirstType(Parcel in) {
        code = in.readInt();
        // A list written as null comes back null, because writeTypedList marks it with -1 and
        // createTypedArrayList returns null for that mark.
        genresFirstList = in.createTypedArrayList(GenresFirst.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(genresFirstList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenresFirstType> CREATOR = new Creator<GenresFirstType>() {
        @Override
        public GenresFirstType createFromParcel(Parcel in) {
            return new GenresFirstType(in);
        }

        @Override
        public GenresFirstType[] newArray(int size) {
            return new GenresFirstType[size];
        }
    };
}
