/*
 * Holds one genre that Gson parses from JSON: a numeric id, a name and an image. It is Parcelable,
 * so GenresFirstType can write a whole list of genres with writeTypedList and read it back through
 * this CREATOR.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One genre; its playlists are asked for with its id (gc_id).
 */
public class GenresFirst implements Parcelable {
    /**
     * A number, unlike the string ids of the playlist types; a missing key leaves it at 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Read order must mirror writeToParcel: id, name, then image.
     */
    protected GenresFirst(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this object by the static field name CREATOR, so renaming the field stops
     * genres from being unparcelled.
     */
    public static final Creator<GenresFirst> CREATOR = new Creator<GenresFirst>() {
        @Override
        public GenresFirst createFromParcel(Parcel in) {
            return new GenresFirst(in);
        }

        @Override
        public GenresFirst[] newArray(int size) {
            return new GenresFirst[size];
        }
    };
}
