/*
 * Builds the theme list by merging a remote fetch with stored custom themes and the preset
 * gradients. The work runs on an io thread and the result is delivered to the view on the main
 * thread. addCustomTheme resolves a picked image URI to a path, saves it, and reports the new
 * item. cropTheme and blurTheme open the crop and blur fragments for a result with request codes
 * 1004 and 1006. start and stop do nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.contract;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;

import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.BlurImageFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.CropImageFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;

/**
 * Loads the theme list and handles custom theme images.
 */
public final class ThemePresenter implements ThemeContract.Presenter {

    private Context context;
    private ThemeContract.View view;

    public ThemePresenter(Context context, ThemeContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadThemes() {
        // The response is unwrapped, merged with local themes, then delivered; any exception
        // thrown while mapping reaches onError and shows "No Themes".
        ApiClients.getContextCachedApi(context)
                .fetchMusicSubjects(4)
                .map(new Func1<ApiResponse<ArrayList<ThemeItem>>, ArrayList<ThemeItem>>() {
                    @Override
                    public ArrayList<ThemeItem> call(ApiResponse<ArrayList<ThemeItem>> response) {
                        return response.getData();
                    }
                })
                .map(new Func1<ArrayList<ThemeItem>, ArrayList<ThemeItem>>() {
                    @Override
                    public ArrayList<ThemeItem> call(ArrayList<ThemeItem> themeData) {
                        
                        ArrayList<ThemeItem> themeItems = new ArrayList<>();

                        ArrayList<ThemeItem> customThemes = AppPreferences.getThemeCustomData();
                        // The default theme is taken out of the stored list here and inserted once
                        // at a fixed position at the end of this method.
                        ThemeItem defaultTheme = new ThemeItem("#2a5f8d,#1f2647", "DEFAULT_THEME_NAME");

                        if (customThemes != null) {
                            customThemes.remove(defaultTheme);

                            // newest first
                            Collections.sort(customThemes, new Comparator<ThemeItem>() {
                                @Override
                                public int compare(ThemeItem o1, ThemeItem o2) {
                                    return Long.compare(o2.getLastUsedTime(), o1.getLastUsedTime());
                                }
                            });

                            // Custom themes come first, ordered by last-used time, most recent
                            // first.
                            themeItems.addAll(customThemes);
                        }

                        boolean isDownloadShielded = AppPreferences.isDownloadShielded();

                        // Remote items already present among the custom themes are skipped. The
                        // rest are split by isDownload: flagged items go to dataOurs, the others
                        // to dataOtrs.
                        ArrayList<ThemeItem> dataOurs = new ArrayList<>();
                        ArrayList<ThemeItem> dataOtrs = new ArrayList<>();
                        for (int i = 0; i < themeData.size(); i++) {
                            ThemeItem item = themeData.get(i);

                            if (customThemes != null && customThemes.contains(item)){
                                continue;
                            }

                            if (item.isDownload()) {

                                dataOurs.add(item);

                            } else {

                                dataOtrs.add(item);
                            }
                        }

                        // Download-flagged items are shown only when isDownloadShielded is true;
                        // otherwise they are dropped. Each group is sorted by ThemeItem's natural
                        // order.
                        if (isDownloadShielded && dataOurs.size() > 0){
                            Collections.sort(dataOurs);
                            themeItems.addAll(dataOurs);
                        }

                        // Presets follow, unless the user already has the same entry among the
                        // custom themes.
                        for (String url : ThemeBackgrounds.PRESET_GRADIENTS) {
                            ThemeItem item = new ThemeItem(url, url);
                            if (customThemes == null || !customThemes.contains(item)) {
                                themeItems.add(item);
                            }
                        }

                        // The remaining remote items are appended last.
                        if (dataOtrs.size() > 0) {
                            Collections.sort(dataOtrs);
                            themeItems.addAll(dataOtrs);
                        }

                        // The default goes first when it is the active theme; otherwise it goes
                        // second. Example: [A, B] becomes [A, default, B]. The list is never empty
                        // here, because either custom themes were added or the presets not among
                        // them were, so index 1 is valid.
                        if (TextUtils.equals(AppPreferences.getCurrentThemeUrl(), "#2a5f8d,#1f2647")){
                            themeItems.add(0, defaultTheme);
                        }else {
                            themeItems.add(1, defaultTheme);
                        }

                        return themeItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<ThemeItem>>() {
                    @Override
                    public void onNext(List<ThemeItem> themes) {
                        super.onNext(themes);
                        if (themes != null && themes.size() > 0){
                            view.showThemes(themes);
                        }else {
                            view.showError("No Themes");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError("No Themes");
                    }
                });
    }

    @Override
    public void addCustomTheme(Bundle bundle) {
        // The work starts from the incoming bundle, which is expected to hold the image URI under
        // "DATA".
        Observable.just(bundle)
                .map(new Func1<Bundle, ThemeItem>() {
                    @Override
                    public ThemeItem call(Bundle bundle) {
                        Uri uri = (Uri) bundle.getParcelable("DATA");
                        String path = CoverPathResolver.getPath(context, uri);
                        ThemeItem themeItem = new ThemeItem(path, "CUSTOM_THEME_NAME");
                        // A second item with the same path and name is persisted; the one returned
                        // goes to the view.
                        AppPreferences.saveThemeCustomData(new ThemeItem(path, "CUSTOM_THEME_NAME"));
                        return themeItem;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<ThemeItem>() {

                    @Override
                    public void onNext(ThemeItem themeItem) {
                        super.onNext(themeItem);
                        view.showAddedTheme(themeItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError("Add Error");
                    }
                });
    }

    @Override
    public void cropTheme(BaseFragment fragment, Uri uri) {
        // A null uri is ignored. The crop screen is tagged "THEME_CROP" and reports back under
        // request code 1004.
        if (uri != null) {
            fragment.startForResult(CropImageFragment.newInstance(uri, "THEME_CROP"), 1004);
        }
    }

    @Override
    public void blurTheme(BaseFragment fragment, Bundle bundle) {
        // The bundle must carry the image URI under "DATA"; a null bundle opens nothing.
        if (bundle != null) {
            Uri uri = (Uri) bundle.getParcelable("DATA");
            fragment.startForResult(BlurImageFragment.newInstance(uri), 1006);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
