/*
 * Loads playlist search results from a PlaylistSearchSource and drives a
 * PlayListSearchContract.Presenter view in the same way as the music search. It fetches on the io
 * scheduler, delivers on the main thread, keeps the latest request in searchSubscription, and
 * keeps every request in a CompositeSubscription that stop clears. It also passes a chosen online
 * playlist to a FavoritePlayListToggler that is built on first use.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.presenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.loader.FavoritePlayListToggler;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListCallback;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.PlayListSearchContract;
import offline.music.downloader.songs.musici.iplayer.music.search.source.PlaylistSearchSource;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DelayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;

public class PlayListSearchController implements PlayListSearchContract.View2 {
    private PlaylistSearchSource model;
    private PlayListSearchContract.Presenter view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription searchSubscription;
    /**
     * Created on first use by getPlayListManager and reused after that.
     */
    private PlayListCallback playListManager;

    public PlayListSearchController(PlaylistSearchSource model, PlayListSearchContract.Presenter view) {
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
        // The previous request is passed to DelayUtils.unsubscribe first, before the network
        // check, so this runs even when offline.
        DelayUtils.unsubscribe(searchSubscription);
        // Unlike the music controller, a first page raises hasMore and lowers the empty flag.
        if (refresh) {
            view.setHasMore(true);
            view.setEmpty(false);
            view.setRefreshing(false);
        }
        // When offline, no request is made. The view is left with setEmpty(true) (the no-network
        // layout) and setHasMore(false).
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
            view.setEmpty(true);
            view.setHasMore(false);
            return;
        }
        searchSubscription = model.search(refresh, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IPlayList>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both callbacks lower hasMore first. An error then raises refreshing on a
                        // first page, or calls release on a later one.
                        view.setHasMore(false);
                        if (refresh) {
                            view.setRefreshing(true);
                        } else {
                            view.release();
                        }
                    }

                    @Override
                    public void onNext(List<IPlayList> list) {
                        view.setHasMore(false);
                        // An empty first page raises refreshing, the same state as a failed first
                        // page, and an empty later page calls refresh. Non-empty data goes to
                        // appendPlayLists on a first page, or to showPlayLists then loadMore on a
                        // later one.
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            if (refresh) {
                                view.setRefreshing(true);
                            } else {
                                view.refresh();
                            }
                            return;
                        }
                        if (refresh) {
                            view.appendPlayLists(list);
                        } else {
                            view.showPlayLists(list);
                            view.loadMore();
                        }
                    }
                });
        subscriptions.add(searchSubscription);
    }

    @Override
    public void showPlayList(IOnlinePlayList list) {
        // Delegates to the shared PlayListCallback through onPlayListReady.
        getPlayListManager().onPlayListReady(list);
    }

    private PlayListCallback getPlayListManager() {
        if (playListManager == null) {
            playListManager = new FavoritePlayListToggler();
        }
        return playListManager;
    }
}
