/*
 * Builds the sectioned artist list for a browse screen, optionally filtered by a keyword. The
 * first call fetches the artist order from the cached API and stores it in a field; later calls
 * reuse it, so only the filtering is redone. Each build flattens the recommended artists into a
 * "HOT" section (unfiltered lists only) and each order group into a section named by its
 * upper-cased title. It records section titles as tags on the first successful build and delivers
 * the flat list, or an empty signal, to the view on the main thread. A new call unsubscribes a
 * previous one that is still in flight.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistOrder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistOrderChild;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ArtistListPresenter implements ArtistOrderContract.Presenter {
    private Context context;
    private ArtistOrderContract.View2 view;
    /**
     * Cached artist order, set as a side effect of the API parse step; it stays null until a
     * response with code 200 and data arrives.
     */
    private OnlineArtistOrder artistOrder;
    /**
     * Section titles in display order, filled only during the first build that receives an order;
     * getTags returns this same list, not a copy.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Cleared after the first build that receives a non-null order, so a failed first load leaves
     * tag collection enabled for the next call.
     */
    private boolean firstLoad = true;
    private Subscription subscription;

    public ArtistListPresenter(Context context, ArtistOrderContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    public void loadArtists(final String keyword) {
        // Cancelling the earlier request keeps its late result from replacing the list built for
        // the newer keyword.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Starting from a dummy item and choosing the source inside flatMap defers the cache check
        // to subscription time instead of the moment loadArtists is called.
        subscription = Observable.just("")
                .flatMap(new Func1<String, Observable<OnlineArtistOrder>>() {
                    @Override
                    public Observable<OnlineArtistOrder> call(String o) {
                        return getArtistOrderTask(o);
                    }

                    private Observable<OnlineArtistOrder> getArtistOrderTask(String o) {
                        // reuse the cached order when it was already loaded
                        Observable<OnlineArtistOrder> buildAritstList;
                        // A cached order is emitted directly, skipping the network.
                        if (artistOrder != null) {
                            buildAritstList = Observable.just(artistOrder);
                        } else {
                            buildAritstList = loadArtistOrder();
                        }
                        return buildAritstList;
                    }
                })
                .map(new Func1<OnlineArtistOrder, List<ArtistSection>>() {
                    @Override
                    public List<ArtistSection> call(OnlineArtistOrder onlineArtistOrder) {
                        return buildSections(onlineArtistOrder);
                    }

                    private List<ArtistSection> buildSections(OnlineArtistOrder onlineArtistOrder) {
                        // artistOrders collects the result; artistList is a scratch list refilled
                        // for each section.
                        List<ArtistSection> artistOrders = new ArrayList<>();
                        List<ArtistSection> artistList = new ArrayList<>();
                        // A null order from a failed parse yields an empty list, which the
                        // subscriber reports as empty.
                        if (onlineArtistOrder != null) {
                            // the "HOT" section is only shown when no keyword filters the list
                            if (TextUtils.isEmpty(keyword)) {
                                ArrayList<OnlineArtist> recommendArtist = onlineArtistOrder.getRecommendArtist();
                                if (recommendArtist != null && recommendArtist.size() > 0) {
                                    artistList.clear();
                                    for (OnlineArtist child : recommendArtist) {
                                        artistList.add(new ArtistSection("HOT", child));
                                    }
                                    if (artistList.size() > 0) {
                                        artistOrders.addAll(artistList);
                                        if (firstLoad) {
                                            tags.add("HOT");
                                        }
                                    }
                                }
                            }
                            ArrayList<OnlineArtistOrderChild> orderArtist = onlineArtistOrder.getOrderArtist();
                            if (orderArtist != null && orderArtist.size() > 0) {
                                for (OnlineArtistOrderChild child : orderArtist) {
                                    // Cleared per group so only this group's matches are counted
                                    // and appended.
                                    artistList.clear();
                                    List<OnlineArtist> artists = child.getOnlineArtist();
                                    for (OnlineArtist artist : artists) {
                                        // With an empty keyword every artist is kept; otherwise
                                        // only those for which matchesName returns true.
                                        if (TextUtils.isEmpty(keyword) || artist.matchesName(keyword)) {
                                            // Example: a group titled "a" yields sections headed
                                            // "A"; a group with no matching artist adds neither
                                            // items nor a tag.
                                            artistList.add(new ArtistSection(child.getTitle().toUpperCase(), artist));
                                        }
                                    }
                                    if (artistList.size() > 0) {
                                        artistOrders.addAll(artistList);
                                        if (firstLoad) {
                                            tags.add(child.getTitle().toUpperCase());
                                        }
                                    }
                                }
                            }
                            firstLoad = false;
                        }
                        return artistOrders;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<ArtistSection>>() {
                    @Override
                    public void onNext(List<ArtistSection> result) {
                        super.onNext(result);
                        if (result != null && result.size() > 0) {
                            // The view is used without a null check, so it must be non-null
                            // whenever a result or error arrives.
                            view.showArtists(result);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                });
        loadArtistOrder();
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Fetches the order and, on a valid response, stores it in artistOrder so later loadArtists
     * calls can reuse it; any other response maps to null.
     */
    private Observable<OnlineArtistOrder> loadArtistOrder() {
        return ApiClients.getContextCachedApi(context).fetchArtistOrder()
                .map(new Func1<ApiResponse<OnlineArtistOrder>, OnlineArtistOrder>() {
                    @Override
                    public OnlineArtistOrder call(ApiResponse<OnlineArtistOrder> response) {
                        return parseArtistOrder(response);
                    }

                    private OnlineArtistOrder parseArtistOrder(ApiResponse<OnlineArtistOrder> response) {
                        if (response != null && response.getCode() == 200 && response.getData() != null) {
                            artistOrder = response.getData();
                            if (artistOrder.getOrderArtist().size() > 0) {
                                // move a leading "#" group to the end
                                OnlineArtistOrderChild artistOrderChild = artistOrder.getOrderArtist().get(0);
                                if (TextUtils.equals("#", artistOrderChild.getTitle())) {
                                    // Example: groups "#", "A", "B" become "A", "B", "#". Only the
                                    // first group is checked, so a "#" group elsewhere stays where
                                    // it is.
                                    artistOrder.getOrderArtist().remove(artistOrderChild);
                                    artistOrder.getOrderArtist().add(artistOrderChild);
                                }
                            }
                            return artistOrder;
                        }
                        return null;
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
