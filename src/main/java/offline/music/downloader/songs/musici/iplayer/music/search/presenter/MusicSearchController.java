/*
 * Loads music search results from a MusicSearchSource and drives a MusicSearchContract.Presenter
 * view with them. showResult fetches on the io scheduler and delivers on the Android main thread,
 * so every view call happens there. The latest request is held in searchSubscription. Every
 * request is also added to a CompositeSubscription that stop clears, so results stop arriving once
 * the view is torn down.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.presenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.MusicSearchContract;
import offline.music.downloader.songs.musici.iplayer.music.search.source.MusicSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DelayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;

public class MusicSearchController implements MusicSearchContract.View2 {
    private MusicSearchSource model;
    private MusicSearchContract.Presenter view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription searchSubscription;

    public MusicSearchController(MusicSearchSource model, MusicSearchContract.Presenter view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void showResult(final boolean refresh, String keyword) {
        // A first page starts from a clean state with only the empty flag raised.
        if (refresh) {
            view.setEmpty(true);
            view.setHasMore(false);
            view.setRefreshing(false);
        }
        // When offline, the refreshing flag is raised, the empty flag is dropped, and no request
        // is made.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
            view.setRefreshing(true);
            view.setEmpty(false);
            return;
        }
        // The previous request is passed to DelayUtils.unsubscribe before the field is
        // overwritten; this runs only after the network check passes.
        DelayUtils.unsubscribe(searchSubscription);
        searchSubscription = model.search(refresh, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Music>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error on a first page raises the refreshing flag; an error on a later
                        // page goes to release.
                        view.setEmpty(false);
                        if (refresh) {
                            view.setRefreshing(true);
                        } else {
                            view.release();
                        }
                    }

                    @Override
                    public void onNext(List<Music> musics) {
                        view.setEmpty(false);
                        // Example: an empty first page sets hasMore to true, and an empty later
                        // page calls refresh. A non-empty first page goes to appendMusics, and a
                        // later one to showMusics followed by loadMore.
                        if (CollectionUtils.isNullOrEmpty(musics)) {
                            if (refresh) {
                                view.setHasMore(true);
                            } else {
                                view.refresh();
                            }
                            return;
                        }
                        if (refresh) {
                            view.appendMusics(musics);
                        } else {
                            view.showMusics(musics);
                            view.loadMore();
                        }
                    }
                });
        subscriptions.add(searchSubscription);
    }
}
