/*
 * Gson fills the list from the "videos" key and leaves it null when that key is absent;
 * getVideoList returns that same list, not a copy.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The videos the server offers for one music taste class.
 */
public class CustomizedMusicList implements Serializable {
    @SerializedName("videos")
    private ArrayList<CustomVideoData> videoList;

    public ArrayList<CustomVideoData> getVideoList() {
        return videoList;
    }
}
