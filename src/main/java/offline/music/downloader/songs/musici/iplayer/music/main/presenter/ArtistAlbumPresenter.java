/*
 * Loads an artist's albums from the cached API twenty at a time and hands each page to the view on
 * the main thread. An internal page counter advances only when a page came back non-empty. The
 * network call runs on an io thread, and each callback checks the view for null before using it. A
 * separate path passes an online play list to a favorite toggler created on first use.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistAlbum;
import offline.music.downloader.songs.musici.iplayer.music.loader.FavoritePlayListToggler;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListCallback;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ArtistAlbumPresenter implements ArtistAlbumContract.Presenter {
    private Context context;
    private ArtistAlbumContract.View2 view;
    /**
     * One-based page requested next; it starts at 1 and only loadAlbums changes it. Example: if
     * page 1 returns albums, the next call requests page 2; if page 1 were empty, the next call
     * would request page 1 again.
     */
    private int page = 1;
    private OnlineArtist artist;
    private PlayListCallback playListManager;

    public ArtistAlbumPresenter(Context context, ArtistAlbumContract.View2 view, OnlineArtist artist) {
        this.context = context;
        this.view = view;
        this.artist = artist;
    }

    /**
     * Each call starts one request for the current page, asking for 20 albums.
     */
    public void loadAlbums() {
        ApiClients.getContextCachedApi(context)
                .fetchSingerRecords(artist.getArtistId(), page, 20)
                .map(new Func1<ApiResponse<ArrayList<OnlineArtistAlbum>>, List<OnlineArtistAlbum>>() {
                    @Override
                    public List<OnlineArtistAlbum> call(ApiResponse<ArrayList<OnlineArtistAlbum>> response) {
                        return extractAlbums(response);
                    }

                    private List<OnlineArtistAlbum> extractAlbums(ApiResponse<ArrayList<OnlineArtistAlbum>> response) {
                        // The response's data list is passed on unchanged, whatever the response
                        // code.
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlineArtistAlbum>>() {
                    @Override
                    public void onNext(List<OnlineArtistAlbum> result) {
                        super.onNext(result);
                        // advance to the next page only when this one returned albums
                        if (result != null && result.size() > 0) {
                            ++page;
                        }
                        if (view != null) {
                            view.showAlbums(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            // hideLoading is reached only on normal completion; on failure onError
                            // shows the error instead.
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

    public void addToPlayList(IOnlinePlayList onlinePlayList) {
        // Forwards to the shared toggler; this presenter adds no handling of its own.
        getPlayListManager().onPlayListReady(onlinePlayList);
    }

    private PlayListCallback getPlayListManager() {
        // Created on first use and reused by later calls.
        if (playListManager == null) {
            playListManager = new FavoritePlayListToggler();
        }
        return playListManager;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
