/*
 * Callback that receives an online playlist once it is ready to be used.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;

public interface PlayListCallback {

    void onPlayListReady(IOnlinePlayList onlinePlayList);
}
