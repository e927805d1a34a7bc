/*
 * Declares the contract between an artist-album presenter and its view: the presenter has only
 * lifecycle calls, while the view receives the loaded albums, a load-error signal and a
 * loading-finished signal.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistAlbum;

public interface ArtistAlbumContract {
    interface Presenter extends Lifecycle {

    }

    interface View2 extends ValueCallback<Presenter> {
        void showAlbums(List<OnlineArtistAlbum> artistOrder);

        void showLoadError();

        void hideLoading();
    }
}
