/*
 * Applies the shared play-list presenter behavior to a local play list. All data calls go to the
 * source built in the base class.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import offline.music.downloader.songs.musici.iplayer.music.data.ILocalPlayList;

public class LocalPlayListPresenter extends AbstractPlayListPresenter<ILocalPlayList> {

    public LocalPlayListPresenter(ILocalPlayList playList) {
        super(playList);
    }
}
