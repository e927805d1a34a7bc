/*
 * Wraps an online play list for the shared play-list presenter base and handles its ready callback
 * by forwarding the list to a FavoritePlayListToggler created on first use and reused afterwards.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.FavoritePlayListToggler;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListCallback;

public class OnlinePlayListWrapper extends AbstractPlayListPresenter<IOnlinePlayList> implements PlayListCallback {

    private PlayListCallback playListAdder;

    public OnlinePlayListWrapper(IOnlinePlayList onlinePlayList) {
        super(onlinePlayList);
    }

    @Override
    public void onPlayListReady(IOnlinePlayList onlinePlayList) {
        // The argument, not the list given to the constructor, is what gets forwarded.
        getPlayListAdder().onPlayListReady(onlinePlayList);
    }

    private PlayListCallback getPlayListAdder() {
        if (playListAdder == null) {
            playListAdder = new FavoritePlayListToggler();
        }
        return playListAdder;
    }
}
