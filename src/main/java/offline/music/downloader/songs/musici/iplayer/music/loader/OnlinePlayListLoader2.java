/*
 * Fetches a whole online playlist in one request from the cached remote API and turns its video
 * ids into Music entries through the inherited loadVideosByIds; hasNextPage reports that no
 * further page exists.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.PagedResult;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import rx.Observable;
import rx.functions.Func1;

public class OnlinePlayListLoader2 extends AbstractYouTubeLoader {

    public OnlinePlayListLoader2(IOnlinePlayList onlinePlayList) {
        super(onlinePlayList);
    }

    @Override
    protected Observable<List<Music>> getRemoteSource() {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchLocalSongList(Long.parseLong(data.getOnlineAddress()))
                .map(new Func1() {
                    @Override
                    public Object call(Object onlinePlayList) {
                        return toMusicList((PagedResult<List<String>>) onlinePlayList);
                    }

                    public List<Music> toMusicList(PagedResult<List<String>> onlinePlayList) {
                        // A missing body or any code other than 200 yields null, which is passed
                        // on unchanged, and hasMore is not touched here.
                        if ((onlinePlayList == null) || (onlinePlayList.getCode() != 200) ) {
                            return null;
                        }

                        final List<String> videoIds = onlinePlayList.getData();
                        return loadVideosByIds(videoIds);
                    }
                });
    }

    @Override
    protected boolean hasNextPage() {
        return false;
    }
}
