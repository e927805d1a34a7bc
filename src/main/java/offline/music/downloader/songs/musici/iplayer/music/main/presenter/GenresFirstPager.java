/*
 * Pages through the play lists of one genre entry, one request per call. Each call asks the cached
 * API for the current page of 20 and advances the page number straight away. The response mapper
 * records whether the page held any data.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import com.android.business.network.model.ApiResponse;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayList;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class GenresFirstPager {

    /**
     * Starts true so the first load is allowed. After that, it reflects whether the last
     * successful page was non-empty.
     */
    private boolean hasMore = true;
    private int page = 1;
    private GenresFirst genresFirst;

    public GenresFirstPager(GenresFirst genresFirst) {
        this.genresFirst = genresFirst;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public Observable<ArrayList<GenresPlayList>> loadGenresFirst() {
        // page++ passes the current page and then advances it. The first call asks for page 1 and
        // the next for page 2, even if the first call fails.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext()).fetchGenresPlaylists(2, genresFirst.getId(), page++, 20)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toGenres((ApiResponse<ArrayList<GenresPlayList>>) o);
                    }

                    public ArrayList<GenresPlayList> toGenres(ApiResponse<ArrayList<GenresPlayList>> response) {
                        // A null response or a code other than 200 maps to null and leaves hasMore
                        // unchanged, so subscribers receive null instead of a list.
                        if (response == null || response.getCode() != 200) {
                            return null;
                        }
                        hasMore = response.getData() != null && response.getData().size() > 0;
                        return response.getData();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
