/*
 * Describes one genre playlist that Gson parses from JSON and that moves between components as a
 * Parcelable. Its string id is the online address, so two GenresPlayList objects with the same id
 * are equal, and its playing-list id is GENRES followed by the id. count feeds both getCount and
 * getMusicCount, and setDisPlayCover replaces cover.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

/**
 * A playlist of one genre; its songs are asked for with its id (pl_id).
 */
public class GenresPlayList extends BaseOnlinePlayList {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * 0 when the JSON has no count.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("cover")
    private String cover;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getOnlineAddress() {
        return id;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.GENRES;
    }

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public String getDisPlayCover() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        cover = disPlayCover;
    }

    @Override
    public int getMusicCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Read order must mirror writeToParcel: id, title, count, then cover.
     */
    protected GenresPlayList(Parcel in) {
        id = in.readString();
        title = in.readString();
        count = in.readInt();
        cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these four fields are written; the selection mark is dropped, so an unparcelled
        // copy is unselected.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this static CREATOR to rebuild single objects and arrays of the size
     * newArray is given.
     */
    public static final Creator<GenresPlayList> CREATOR = new Creator<GenresPlayList>() {
        @Override
        public GenresPlayList createFromParcel(Parcel in) {
            return new GenresPlayList(in);
        }

        @Override
        public GenresPlayList[] newArray(int size) {
            return new GenresPlayList[size];
        }
    };
}
