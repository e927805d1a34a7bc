/*
 * Gson fills videoId from the "video_id" key; Serializable lets the object travel inside the
 * serializable list that holds it.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a customized music list.
 */
public class CustomVideoData implements Serializable {
    @SerializedName("video_id")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
