/*
 * Loads server categories for the user's language, flags the ones the user picked earlier and
 * passes them to the view. The presenter registers itself with the view on construction. start
 * triggers the load. stop clears the CompositeSubscription, which cancels the request and any
 * pending empty-state timer. saveChecked passes the selection straight to the repository.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.LocaleUtils;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomizedMusicPresenter implements PlayListContract.CustomizedPresenter {

    private PlayListContract.CustomizedView view;
    private CustomizedMusicRepository repository;

    /**
     * Holds every active request and timer so that stop can cancel them all together.
     */
    private CompositeSubscription subscriptions;

    public CustomizedMusicPresenter(PlayListContract.CustomizedView view, CustomizedMusicRepository repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        loadCustomizedMusic();
    }

    @Override
    public void stop() {
        // Unlike unsubscribe, clear leaves the container usable, so a later start can add new
        // subscriptions to it.
        subscriptions.clear();
    }

    public void loadCustomizedMusic() {
        // The current language tag goes to the repository query. The work runs on io, and results
        // come back on the main thread.
        Subscription subscription = repository.searchMusic(LocaleUtils.getLanguageTag())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GenericResponse<ArrayList<CustomClass>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onNext(GenericResponse<ArrayList<CustomClass>> response) {
                        if (view == null) {
                            return;
                        }
                        // A missing response, a code other than 200, and null or empty data all
                        // lead to the same error view. Only a non-empty list goes on to be shown.
                        if (response == null || response.getCode() != 200 || CollectionUtils.isNullOrEmpty(response.getData())) {
                            view.showError();
                        } else {
                            // markChecked flags the items saved earlier before the list reaches
                            // the view.
                            view.showMusic(repository.markChecked(response.getData()));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
        subscriptions.add(subscription);
    }

    public void saveChecked(List<CustomClass> musicList, Set<Integer> selected) {
        repository.saveChecked(musicList, selected);
    }

    public void checkEmpty() {
        // Emits a single item after 2000 ms on the main thread, then asks the view to show its
        // empty state. The String cast holds because the emitted item is a String.
        Subscription subscription = Observable.just("").delay(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onTimeout((String) o);
            }

            public void onTimeout(String s) {
                if (view != null) {
                    view.showEmpty();
                }
            }
        });
        subscriptions.add(subscription);
    }
}
