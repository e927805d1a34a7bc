/*
 * Pages through the genre list, given a first page that is already held in the GenresFirstType.
 * The constructor uses that page to decide whether more exist. Each load then requests the current
 * page and updates hasMore from whether the response held any genres.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class GenresFirstTypePager {

    private boolean hasMore;
    private int page = 1;
    private GenresFirstType genresFirstType;

    public GenresFirstTypePager(GenresFirstType genresFirstType) {
        this.genresFirstType = genresFirstType;
        ArrayList<GenresFirst> list = this.genresFirstType.getGenresFirstList();
        // For example, 20 preloaded genres mean page 1 is done, so hasMore is true and the first
        // load asks for page 2. With 19 or fewer, or a null list, hasMore stays false and page
        // stays 1.
        if (list != null && list.size() >= 20) {
            hasMore = true;
            page++;
        } else {
            hasMore = false;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public Observable<ArrayList<GenresFirst>> loadGenresFirstType() {
        // The page number is read and then incremented before the request runs.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext()).fetchGenresList(2, page++, 20)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toGenres((GenresFirstType) o);
                    }

                    public ArrayList<GenresFirst> toGenres(GenresFirstType response) {
                        // A null response or a code other than 200 yields null and keeps the
                        // current hasMore.
                        if (response == null || response.getCode() != 200) {
                            return null;
                        }
                        hasMore = response.getGenresFirstList() != null && response.getGenresFirstList().size() > 0;
                        return response.getGenresFirstList();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
