/*
 * One page of playlists parsed from the collection key. The list is null when that key is missing.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayListPage implements Serializable {
    @SerializedName("collection")
    public List<SoundCloudPlayList> collection;
}
