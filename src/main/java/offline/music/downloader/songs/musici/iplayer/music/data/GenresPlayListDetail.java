/*
 * Holds one page of a genre playlist response that Gson maps from JSON fields such as "data" and
 * "page_count", and carries it between Android components as a Parcelable. The constructor and
 * writeToParcel must agree on field order: three ints, then two strings, then the string list. A
 * change to one side must be made to the other, or every later value shifts.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GenresPlayListDetail implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("page_count")
    private int pageCount;
    @SerializedName("data")
    private ArrayList<String> videos;
    @SerializedName("title")
    private String title;
    @SerializedName("count")
    private int count;

    /**
     * Reads in exactly the order writeToParcel writes: code, pageCount, count, coverUrl, title,
     * then videos.
     */
    protected GenresPlayListDetail(Parcel in) {
        code = in.readInt();
        pageCount = in.readInt();
        count = in.readInt();
        coverUrl = in.readString();
        title = in.readString();
        videos = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(pageCount);
        dest.writeInt(count);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeStringList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenresPlayListDetail> CREATOR = new Creator<GenresPlayListDetail>() {
        @Override
        public GenresPlayListDetail createFromParcel(Parcel in) {
            return new GenresPlayListDetail(in);
        }

        @Override
        public GenresPlayListDetail[] newArray(int size) {
            return new GenresPlayListDetail[size];
        }
    };

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }


    /**
     * Returns the field itself, so a caller that edits the list changes this object.
     */
    public ArrayList<String> getVideos() {
        return videos;
    }
}
