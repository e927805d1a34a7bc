/*
 * Loads a carousel playlist in pages of 50 song ids, parsing the playlist's online address as an
 * int and resolving the ids into Music through the inherited loadVideosByIds.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.PagedResult;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class OnlinePlayListLoader extends AbstractYouTubeLoader {

    public OnlinePlayListLoader(IOnlinePlayList onlinePlayList) {
        super(onlinePlayList);
    }

    @Override
    protected Observable<List<Music>> getRemoteSource() {
        // Integer.parseInt throws NumberFormatException here, while the request is being built, if
        // the address is not a decimal int.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchCarouselSongs(pageNumber, 50, Integer.parseInt(data.getOnlineAddress()))
                .map(new Func1<PagedResult<ArrayList<String>>, List<Music>>() {
                    @Override
                    public List<Music> call(PagedResult<ArrayList<String>> result) {
                        // Any result other than a non-null one with code 200 becomes null; an
                        // empty id list with code 200 still goes to loadVideosByIds.
                        return result != null && result.getCode() == 200 ? loadVideosByIds(result.getData()) : null;
                    }
                }).map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musicList) {
                        // A null or empty page sets hasMore to false and yields an empty list in
                        // place of null.
                        hasMore = musicList != null && musicList.size() > 0;
                        return hasMore ? musicList : new ArrayList<Music>();
                    }
                });
    }

    @Override
    protected boolean hasNextPage() {
        return true;
    }
}
