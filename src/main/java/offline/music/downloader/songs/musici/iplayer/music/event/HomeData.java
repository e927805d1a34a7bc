/*
 * Pairs a list of OnlineFirstType entries with one GenresFirstType; both are set only in the
 * constructor and returned as the same references, so changes made to the list through the getter
 * show up here too.
 */
package offline.music.downloader.songs.musici.iplayer.music.event;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;

public class HomeData {
    private List<OnlineFirstType> onlineFirstTypes;
    private GenresFirstType genresFirstType;

    public HomeData(List<OnlineFirstType> onlineFirstTypes, GenresFirstType genresFirstType) {
        this.onlineFirstTypes = onlineFirstTypes;
        this.genresFirstType = genresFirstType;
    }

    public List<OnlineFirstType> getOnlineFirstTypes() {
        return onlineFirstTypes;
    }

    public GenresFirstType getGenresFirstType() {
        return genresFirstType;
    }
}
