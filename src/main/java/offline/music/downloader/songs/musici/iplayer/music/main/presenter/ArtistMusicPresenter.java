/*
 * Loads an artist's songs through an ArtistSongsLoader built from the given artist and delivers
 * them to the view. The loader's observable runs on an io thread and results arrive on the main
 * thread. Each callback skips the view when it is null.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.List;

import com.android.business.subscriber.SimpleSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.loader.ArtistSongsLoader;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ArtistMusicPresenter implements ArtistMusicContract.Presenter {
    private ArtistMusicContract.View2 view;
    private ArtistSongsLoader loader;

    public ArtistMusicPresenter(ArtistMusicContract.View2 view, OnlineArtist artist) {
        this.view = view;
        // The loader is bound to one artist for this presenter's lifetime.
        loader = new ArtistSongsLoader(artist);
    }

    public void loadMusic() {
        // Each call subscribes anew; if the loader emits several lists, showMusics runs once per
        // list before hideLoading.
        loader.loadMusic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        if (view != null) {
                            view.showMusics(musicList);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showLoadError();
                        }
                    }
                });
    }

    public void onPageLoaded(int totalPage, List<Music> musicList) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
