/*
 * Represents a second-level entry that holds a list of playlists, typed NORMAL or CUSTOM. The
 * String constructor builds a CUSTOM entry with exactly one PlayListData: its title is a localized
 * string, it has no video ids, and its service id is LOCAL_CUSTOM_SERVICE_ID. Parcelling carries
 * the type along, so a rebuilt entry keeps its custom state.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class OnlineSecondType implements Parcelable {
    public static final String NORMAL = "NORMAL";
    public static final String CUSTOM = "CUSTOM";
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("plist")
    private ArrayList<PlayListData> playListData;
    private String type = NORMAL;

    /**
     * Reads title, img, playListData and type in the order writeToParcel writes them.
     */
    public OnlineSecondType(Parcel in) {
        title = in.readString();
        img = in.readString();
        playListData = in.createTypedArrayList(PlayListData.CREATOR);
        type = in.readString();
    }

    /**
     * For any type other than CUSTOM, title, img and playListData stay null. The CUSTOM branch
     * needs AppUtils.getAppContext() to return a context so it can read the string resource.
     */
    public OnlineSecondType(String type) {
        this.type = type;
        if (isCustom()) {
            ArrayList<PlayListData> playListDataArrayList = new ArrayList<>();
            playListDataArrayList.add(new PlayListData(
                    AppUtils.getAppContext().getString(R.string.customized_music_playlist_des),
                    null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID));
            setPlayListData(playListDataArrayList);
        }
    }
    /**
     * Calls equals on the constant, so a null type returns false instead of throwing.
     */
    public boolean isCustom(){
        return CUSTOM.equals(type);
    }
    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    /**
     * Stores the given list reference itself. Later edits to that list show up here.
     */
    public void setPlayListData(ArrayList<PlayListData> mPlayListData) {
        this.playListData = mPlayListData;
    }

    public ArrayList<PlayListData> getPlayListData() {
        return playListData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeTypedList(playListData);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineSecondType> CREATOR = new Creator<OnlineSecondType>() {
        @Override
        public OnlineSecondType createFromParcel(Parcel in) {
            return new OnlineSecondType(in);
        }

        @Override
        public OnlineSecondType[] newArray(int size) {
            return new OnlineSecondType[size];
        }
    };
}
