/*
 * Loads a genre playlist page by page: the playlist's online address is parsed as a numeric genre
 * id, each request asks for 20 songs of the current page, and returned video ids are resolved into
 * Music through the inherited loadVideosByIds.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayListDetail;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class GenresPlayListLoader extends AbstractYouTubeLoader {


    public GenresPlayListLoader(IOnlinePlayList onlinePlayList) {
        super(onlinePlayList);
    }

    @Override
    protected Observable<List<Music>> getRemoteSource() {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchGenresSongs(Long.parseLong(data.getOnlineAddress()), pageNumber, 20)
                .map(new Func1<GenresPlayListDetail, List<Music>>() {
                    @Override
                    public List<Music> call(GenresPlayListDetail result) {
                        // Only a non-null result with code 200 and at least one video is resolved;
                        // anything else becomes null for the next step.
                        return result != null && result.getCode() == 200 && result.getVideos().size() > 0 ? loadVideosByIds(result.getVideos()) : null;
                    }
                }).map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musicList) {
                        // A null or empty page clears hasMore and is replaced by an empty list, so
                        // hasMore, not hasNextPage, records the end of the data.
                        hasMore = musicList != null && musicList.size() > 0;
                        return hasMore ? musicList : new ArrayList<Music>();
                    }
                });
    }

    @Override
    protected boolean hasNextPage() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }
}
