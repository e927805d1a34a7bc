/*
 * Represents a top-level section of online content: a title, a primary title, second-level entries
 * and a line number. It is an adapter item whose item type is derived from primaryTitle. Nested
 * contents are parcelled through OnlineSecondType.CREATOR, so that class's parcel order matters
 * here too.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineFirstType implements Parcelable, MultiItemEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("primary_title")
    private String primaryTitle;
    @SerializedName("contents")
    private List<OnlineSecondType> contents;
    @SerializedName("line_num")
    private int lineNum;

    /**
     * Leaves every field unset. title and primaryTitle are null, contents is null, and lineNum is
     * 0.
     */
    public OnlineFirstType() {

    }

    /**
     * Reads title, contents, lineNum, then primaryTitle, matching writeToParcel.
     */
    public OnlineFirstType(Parcel in) {
        title = in.readString();
        contents = in.createTypedArrayList(OnlineSecondType.CREATOR);
        lineNum = in.readInt();
        primaryTitle = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public List<OnlineSecondType> getContents() {
        return contents;
    }

    public String getPrimaryTitle() {
        return primaryTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(contents);
        dest.writeInt(lineNum);
        dest.writeString(primaryTitle);
    }

    /**
     * Uses the string's hash as the item type, so sections with equal primaryTitle share a type. A
     * null primaryTitle falls back to the hash of "Artists". That means a section whose
     * primaryTitle is "Artists" gets the same type as one with no primaryTitle.
     */
    @Override
    public int getItemType() {
        if (primaryTitle == null) {
            return "Artists".hashCode();
        } else {
            return primaryTitle.hashCode();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineFirstType> CREATOR = new Creator<OnlineFirstType>() {
        @Override
        public OnlineFirstType createFromParcel(Parcel in) {
            return new OnlineFirstType(in);
        }

        @Override
        public OnlineFirstType[] newArray(int size) {
            return new OnlineFirstType[size];
        }
    };
}
