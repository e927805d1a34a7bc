/*
 * Marks a playlist kept on the device and exposes which local kind it is.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;

public interface ILocalPlayList extends IPlayList {

    LocalPlayListType getLocalPlayListType();


}
