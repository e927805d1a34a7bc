/*
 * Extends the playlist contract for lists fetched by an address, adding that address and the
 * online playlist kind.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

public interface IOnlinePlayList extends IPlayList {

    /**
     * The text "-1"; OnlineSecondType gives it as the service id of its custom PlayListData entry.
     */
    String LOCAL_CUSTOM_SERVICE_ID = Long.toString(-1);

    String getOnlineAddress();

    OnlinePlayListType getOnlinePlayListType();


}
