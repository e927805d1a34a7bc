/*
 * One page of tracks in which next_href points to the following page. Any non-null value, even an
 * empty string, makes hasNextPage return true.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackPage implements Serializable {

    @SerializedName("collection")
    public List<Track> collection;

    @SerializedName("next_href")
    public String nextHref;

    public boolean hasNextPage(){
        return nextHref != null;
    }
}
