/*
 * Fetches one page of an artist's songs from the cached remote API and turns the returned video
 * ids into Music entries through the inherited loadVideosByIds. A second mapping step sets the
 * shared hasMore flag from that page and passes on an empty list in place of null, so subscribers
 * never receive null from this source.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistDetail;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import rx.Observable;
import rx.functions.Func1;

public class ArtistSongsLoader extends AbstractYouTubeLoader {
    public ArtistSongsLoader(IOnlinePlayList data) {
        super(data);
    }

    @Override
    protected Observable<List<Music>> getRemoteSource() {
        // The online address must parse as an int artist id, or Integer.parseInt throws
        // NumberFormatException before any request is made; each page asks for 20 items starting
        // at the inherited pageNumber.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchSingerSongs(Integer.parseInt(data.getOnlineAddress()), pageNumber, 20)
                .map(new Func1() {
                    @Override
                    public Object call(Object status) {
                        return toMusicList((OnlineArtistDetail) status);
                    }

                    public List<Music> toMusicList(OnlineArtistDetail artistDetail) {
                        // A missing body or any code other than 200 becomes null, which the next
                        // step turns into an empty list with hasMore false.
                        if ((artistDetail == null) || (artistDetail.getCode() != 200) ) {
                            return null;
                        }

                        final List<String> videoIds = artistDetail.getData();
                        return loadVideosByIds(videoIds);
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object musics) {
                        return updateHasMore((List<Music>) musics);
                    }

                    public List<Music> updateHasMore(List<Music> musics) {
                        // hasMore is true only for a page with at least one entry, so an empty
                        // page or a failed response ends paging.
                        hasMore = musics != null && musics.size() > 0;

                        if (hasMore) {
                            return musics;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                });
    }

    @Override
    protected boolean hasNextPage() {
        return true;
    }

}
