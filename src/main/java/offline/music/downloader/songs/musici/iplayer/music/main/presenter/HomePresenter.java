/*
 * Builds the home screen by zipping three cached API requests (category groups for the saved
 * language, banners and genres) into one ordered item list, then starts a three-second tick that
 * the view uses to refresh. loadHome picks the request language, loadHomeData combines the
 * results, and buildHomeItems turns the raw category groups into items while saving them to
 * preferences. Every load subscription goes into a composite that stop clears together with the
 * timer. The combine step also posts the saved groups and the genres on the event bus.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerUIType;
import offline.music.downloader.songs.musici.iplayer.music.data.CountryItem;
import offline.music.downloader.songs.musici.iplayer.music.data.FirstTypeTitleItem;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.SecondTypeTitleItem;
import offline.music.downloader.songs.musici.iplayer.music.event.HomeData;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.settings.LanguageManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.Presenter {
    private Context context;
    private HomeContract.View2 view;
    /**
     * Held apart from the composite so the timer can be restarted on its own.
     */
    private Subscription refreshSubscription;
    /**
     * Collects load subscriptions; stop clears it, which unsubscribes them while leaving the
     * composite usable for later loads.
     */
    private CompositeSubscription subscriptions;

    public HomePresenter(Context context, HomeContract.View2 view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadHome() {
        CountryItem countryItem = LanguageManager.getSavedLanguage();
        String language = countryItem.getShortLanguage();
        String country = countryItem.getShortName();
        // A language the manager does not support falls back to English.
        if (!LanguageManager.getInstance().containsLanguage(language)) {
            language = "en";
        }

        // Example: language "zh" with country "CN" or an empty country requests "zh"; "zh" with
        // "HK" requests "TW"; "en" and any other supported language are sent as they are.
        if (language.equalsIgnoreCase("en")) {
            loadHomeData(language);
        } else if (language.equalsIgnoreCase("zh")) {
            // Chinese outside mainland China uses the traditional variant
            if (country.equals("") || country.equalsIgnoreCase("CN")) {
                loadHomeData(language);
            } else {
                loadHomeData("TW".toUpperCase());
            }
        } else {
            loadHomeData(language);
        }
    }

    /**
     * Returns the request without subscribing; within this class it runs only as part of the zip
     * in loadHomeData.
     */
    public Observable<GenresFirstType> loadGenres() {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchGenresList(2, 1, 20);
    }

    public Observable<BannerUIType> loadBanners() {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchCarousels();
    }

    /**
     * Non-200 responses are dropped by the filter, and defaultIfEmpty then emits an empty list;
     * without it zip would complete without emitting and the home screen would get nothing.
     */
    public Observable<List<MultiItemEntity>> loadCategories(String language) {
        return ApiClients.getContextCachedApi(context)
                .fetchMusicList(42, language.toUpperCase())
                .filter(new Func1<ApiResponse<List<OnlineFirstType>>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<List<OnlineFirstType>> tResponse) {
                        return isSuccess(tResponse);
                    }

                    private Boolean isSuccess(ApiResponse<List<OnlineFirstType>> response) {
                        return response != null && response.getCode() == 200;
                    }
                })
                .map(new Func1<ApiResponse<List<OnlineFirstType>>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> call(ApiResponse<List<OnlineFirstType>> response) {
                        return toItems(response);
                    }

                    private List<MultiItemEntity> toItems(ApiResponse<List<OnlineFirstType>> response) {
                        return buildHomeItems(response.getData());
                    }
                })
                .defaultIfEmpty(new ArrayList<MultiItemEntity>());
    }

    @Override
    public void refreshTimer() {
        // Stopping first keeps at most one timer running per presenter.
        stopRefreshTimer();
        // ticks every 3 seconds on the main thread
        refreshSubscription = Observable.interval(3L, 3L,
                TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        if (view != null) {
                            view.onRefreshTick();
                        }
                    }
                });
    }

    @Override
    public void stopRefreshTimer() {
        // Does nothing when no timer was started or it is already stopped.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    private void loadHomeData(String language) {
        // zip emits once all three sources have each emitted, so a failure in any source reaches
        // onError and no partial list is shown.
        Subscription subscription = Observable.zip(loadCategories(language), loadBanners(), loadGenres(),
                new Func3<List<MultiItemEntity>, BannerUIType, GenresFirstType, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> call(List<MultiItemEntity> multiItemEntities, BannerUIType bannerTypeResponse, GenresFirstType firstTypeTResponse) {
                        List<MultiItemEntity> dataList = new ArrayList<>();
                        // Example: a banner response with code 200 but no banners is left out, so
                        // the list starts with the category items.
                        if (bannerTypeResponse != null && bannerTypeResponse.getCode() == 200 && bannerTypeResponse.getBanners().size() > 0) {
                            dataList.add(bannerTypeResponse);
                        }

                        if (multiItemEntities != null && multiItemEntities.size() > 0) {
                            dataList.addAll(multiItemEntities);
                        }

                        // genres go into the third slot of the home list
                        if (firstTypeTResponse != null && firstTypeTResponse.getCode() == 200 && firstTypeTResponse.getGenresFirstList().size() > 0) {
                            // Example: a banner plus items A, B, C gives banner, A, genres, B, C;
                            // without a banner the list is A, B, genres, C.
                            // A shorter list gets genres at its end.
                            dataList.add(Math.min(2, dataList.size()), firstTypeTResponse);
                        }
                        // Posted on every combine, even when genres failed their checks; it
                        // carries the groups read back from preferences.
                        EventBus.getDefault().post(new HomeData(AppPreferences.getOnlineData(), firstTypeTResponse));
                        return dataList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshEventSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> dataList) {
                        super.onNext(dataList);
                        if (view != null) {
                            if (dataList == null) {
                                view.showError(context.getResources().getString(R.string.tips_load_error_try_later));
                            } else {
                                view.showHome(dataList);
                                // The tick restarts after each successful show, replacing any
                                // earlier timer.
                                refreshTimer();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // An error from any of the three requests ends here with the generic
                            // retry message.
                            view.showError(context.getResources().getString(R.string.tips_load_error_try_later));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Saves the raw list, then builds items in a fixed order: a genre title item, then
     * Recommendation, Daily Songs, Mixed Choices and Artists, then one item pairing Charts with Editor's Picks.
     * Missing groups are skipped. Any exception stops the build and returns the items added so
     * far.
     */
    private List<MultiItemEntity> buildHomeItems(List<OnlineFirstType> list) {
        List<MultiItemEntity> dataList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Saved before building, so the groups are stored even if the build below stops
            // part-way.
            AppPreferences.setOnlineData(list);
            try {
                Map<String, OnlineFirstType> onlineFirstType = new HashMap<>();
                // Keyed by primary title: groups with empty contents are skipped, and a later
                // group with the same title replaces an earlier one.
                for (OnlineFirstType firstType : list) {
                    if (firstType != null && firstType.getContents().size() > 0) {
                        onlineFirstType.put(firstType.getPrimaryTitle(), firstType);
                    }
                }

                String[] mainTyles = {"Recommendation", "Daily Songs", "Mixed Choices", "Artists"};
                OnlineFirstType genres = onlineFirstType.get("Genres");
                if (genres != null) {
                    // the last genre entry is shown as its own title item
                    OnlineSecondType onlineSecondType = (OnlineSecondType) genres.getContents().get(genres.getContents().size() - 1);
                    if (onlineSecondType != null) {
                        dataList.add(new SecondTypeTitleItem(new OnlineSecondType("CUSTOM"), onlineSecondType));
                    }
                }
                // Added in this array's order, regardless of their order in the response.
                for (String mainTyle : mainTyles) {
                    OnlineFirstType firstType = onlineFirstType.get(mainTyle);
                    if (firstType != null) {
                        dataList.add(firstType);
                    }
                }

                OnlineFirstType charts = onlineFirstType.get("Charts");
                OnlineFirstType picks = onlineFirstType.get("Editor's Picks");
                // Both groups are needed; if either is missing, the paired item is omitted.
                if (charts != null && picks != null) {
                    dataList.add(new FirstTypeTitleItem(charts, picks));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        stopRefreshTimer();
        subscriptions.clear();
    }
}
