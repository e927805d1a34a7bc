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

/**
 * Builds the artist list as sections: a HOT section of recommended artists, then one section per
 * title group, filtered by an optional keyword. The artist order is fetched once and then cached.
 */
public class ArtistListPresenter implements ArtistOrderContract.Presenter {
    private Context context;
    private ArtistOrderContract.View2 view;
    private OnlineArtistOrder artistOrder;
    /**
     * Section titles gathered on the first build only; see firstLoad.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private boolean firstLoad = true;
    private i.m subscription;

    public ArtistListPresenter(Context context, ArtistOrderContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    public void loadArtists(final String keyword) {
        // A previous subscription whose b() returns false gets s_() before the field is
        // overwritten, so the field always refers to the latest chain.
        if (subscription != null && !subscription.b()) {
            subscription.s_();
        }
        // The empty string only starts the chain; its value is never read.
        subscription = i.f_2.a("")
                .b(new i.c.e_2<String, i.f_2<OnlineArtistOrder>>() {
                    @Override
                    public i.f_2<OnlineArtistOrder> call(String o) {
                        return getArtistOrderTask(o);
                    }

                    private i.f_2<OnlineArtistOrder> getArtistOrderTask(String o) {
                        // reuse the cached order when it was already loaded
                        i.f_2<OnlineArtistOrder> buildAritstList;
                        if (artistOrder != null) {
                            buildAritstList = i.f_2.a(artistOrder);
                        } else {
                            buildAritstList = loadArtistOrder();
                        }
                        return buildAritstList;
                    }
                })
                .c(new i.c.e_2<OnlineArtistOrder, List<ArtistSection>>() {
                    @Override
                    public List<ArtistSection> call(OnlineArtistOrder onlineArtistOrder) {
                        return buildSections(onlineArtistOrder);
                    }

                    // A null order from a failed fetch yields an empty list, which the subscriber
                    // reports through showEmpty.
                    private List<ArtistSection> buildSections(OnlineArtistOrder onlineArtistOrder) {
                        List<ArtistSection> artistOrders = new ArrayList<>();
                        // One buffer is reused for every section and cleared before each section
                        // is filled.
                        List<ArtistSection> artistList = new ArrayList<>();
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
                                    artistList.clear();
                                    List<OnlineArtist> artists = child.getOnlineArtist();
                                    for (OnlineArtist artist : artists) {
                                        // An empty keyword keeps every artist; otherwise only
                                        // artists accepted by matchesName are kept.
                                        if (TextUtils.isEmpty(keyword) || artist.matchesName(keyword)) {
                                            // Titles are upper-cased, so a group titled "a"
                                            // becomes section "A".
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
                            // This is set after the first non-null order, so tags are collected
                            // once and later searches add no duplicates. If that first build had a
                            // keyword, HOT and any group without a match are missing from tags.
                            firstLoad = false;
                        }
                        return artistOrders;
                    }
                })
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .a(new SimpleSubscriber<List<ArtistSection>>() {
                    @Override
                    public void a(List<ArtistSection> result) {
                        super.a(result);
                        if (result != null && result.size() > 0) {
                            view.showArtists(result);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void F_() {
                        super.F_();
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        view.showLoadError();
                    }
                });
        loadArtistOrder();
    }

    /**
     * Returns the field itself, so callers see later additions.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Fetches the order and caches it in artistOrder, and later loads reuse the cache instead of
     * the network. It returns null unless the response has code 200 and data.
     */
    private i.f_2<OnlineArtistOrder> loadArtistOrder() {
        return ApiClients.getContextCachedApi(context).getArtistOrder()
                .c(new i.c.e_2<ApiResponse<OnlineArtistOrder>, OnlineArtistOrder>() {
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
                                // Only the first group is checked. Example: groups #, A, B become
                                // A, B, #.
                                if (TextUtils.equals("#", artistOrderChild.getTitle())) {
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
