package offline.music.downloader.songs.musici.iplayer.music.search.presenter;

import i.l;
import i.m;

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

/**
 * Constructing this controller registers it with the view through setPresenter, so the view holds
 * the reference that keeps it in use.
 */
public class PlayListSearchController implements PlayListSearchContract.View2 {
    private PlaylistSearchSource model;
    private PlayListSearchContract.Presenter view;
    private i.i.b_2 subscriptions = new i.i.b_2();
    private m searchSubscription;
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
    public void unsubscribe() {
        subscriptions.c();
    }

    @Override
    public void showResult(final boolean refresh, String keyword) {
        // Cancels the previous search before anything else, even when the network check below
        // fails, so late results from an older keyword or page never reach the view.
        DelayUtils.unsubscribe(searchSubscription);
        // A refresh starts from a first page, so the view flags are reset before the request.
        if (refresh) {
            view.setHasMore(true);
            view.setEmpty(false);
            view.setRefreshing(false);
        }
        // When offline, no request is made. The view is left with setRefreshing(true) and
        // setHasMore(false).
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
            view.setRefreshing(true);
            view.setHasMore(false);
            return;
        }
        searchSubscription = model.search(refresh, keyword)
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .b(new l<List<IPlayList>>() {

                    @Override
                    public void F_() {

                    }

                    @Override
                    public void a(Throwable throwable) {
                        // With a Throwable, a first page calls setRefreshing(true) and a later
                        // page calls release().
                        view.setHasMore(false);
                        if (refresh) {
                            view.setRefreshing(true);
                        } else {
                            view.release();
                        }
                    }

                    @Override
                    public void a(List<IPlayList> list) {
                        // setHasMore(false) is applied on every result before the list is checked.
                        view.setHasMore(false);
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            if (refresh) {
                                view.setRefreshing(true);
                            } else {
                                view.refresh();
                            }
                            return;
                        }
                        // A refresh hands the list to appendPlayLists. A later page goes to
                        // showPlayLists and then loadMore.
                        if (refresh) {
                            view.appendPlayLists(list);
                        } else {
                            view.showPlayLists(list);
                            view.loadMore();
                        }
                    }
                });
        subscriptions.a(searchSubscription);
    }

    @Override
    public void showPlayList(IOnlinePlayList list) {
        getPlayListManager().onPlayListReady(list);
    }

    /**
     * Created on first use and reused afterwards, so one toggler serves every showPlayList call.
     */
    private PlayListCallback getPlayListManager() {
        if (playListManager == null) {
            playListManager = new FavoritePlayListToggler();
        }
        return playListManager;
    }
}
