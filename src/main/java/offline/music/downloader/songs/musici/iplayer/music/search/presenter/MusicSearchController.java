package offline.music.downloader.songs.musici.iplayer.music.search.presenter;

import i.l;
import i.m;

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
    private i.i.b_2 subscriptions = new i.i.b_2();
    private m searchSubscription;

    public MusicSearchController(MusicSearchSource model, MusicSearchContract.Presenter view) {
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
        // In SearchMusicResultFragment, setEmpty(true) shows the loading view, setHasMore(false)
        // hides the no-songs layout and setRefreshing(false) hides the no-network layout.
        if (refresh) {
            view.setEmpty(true);
            view.setHasMore(false);
            view.setRefreshing(false);
        }
        // When offline, the no-network layout is shown, the loading view is hidden and no request
        // is made.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
            view.setRefreshing(true);
            view.setEmpty(false);
            return;
        }
        // Cancels any in-flight search so results from an earlier keyword or page cannot arrive
        // after this one.
        DelayUtils.unsubscribe(searchSubscription);
        searchSubscription = model.search(refresh, keyword)
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .b(new l<List<Music>>() {
                    @Override
                    public void F_() {

                    }

                    @Override
                    public void a(Throwable throwable) {
                        // With a Throwable, the loading view is hidden. A first page shows the
                        // no-network layout, and a later page marks load-more as failed.
                        view.setEmpty(false);
                        if (refresh) {
                            view.setRefreshing(true);
                        } else {
                            view.release();
                        }
                    }

                    @Override
                    public void a(List<Music> musics) {
                        view.setEmpty(false);
                        // An empty or null first page shows the no-songs layout. An empty later
                        // page ends load-more.
                        if (CollectionUtils.isNullOrEmpty(musics)) {
                            if (refresh) {
                                view.setHasMore(true);
                            } else {
                                view.refresh();
                            }
                            return;
                        }
                        // appendMusics replaces the adapter data, so a refresh swaps the whole
                        // list. showMusics appends, so a later page is added and then load-more is
                        // marked complete.
                        if (refresh) {
                            view.appendMusics(musics);
                        } else {
                            view.showMusics(musics);
                            view.loadMore();
                        }
                    }
                });
        subscriptions.a(searchSubscription);
    }
}
