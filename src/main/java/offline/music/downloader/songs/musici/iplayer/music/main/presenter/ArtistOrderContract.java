/*
 * Declares the contract between the artist list presenter and its view: besides lifecycle calls,
 * the view receives sectioned artists, an empty signal when no artist matches, a load-error signal
 * and a loading-finished signal.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.Lifecycle;
import offline.music.downloader.songs.musici.iplayer.music.base.ValueCallback;
import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;

public interface ArtistOrderContract {
    interface Presenter extends Lifecycle {

    }

    interface View2 extends ValueCallback<Presenter> {
        void showArtists(List<ArtistSection> artistOrder);

        void showLoadError();

        void hideLoading();

        void showEmpty();
    }
}
