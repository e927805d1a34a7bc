/*
 * Refreshes the stored track count of a saved online playlist by querying the backend that matches
 * its type, then writes the entity back through the OnlinePlayList DAO. load dispatches on the
 * playlist type to one private loader per source. Each loader stamps the count and current time
 * onto the very OnlinePlayList it was given, updates it in the database and emits that same
 * reference. Work is subscribed on the io scheduler and results are delivered on the Android main
 * thread, so the DAO write has finished before a subscriber sees the playlist.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomVideoData;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayListDetail;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistDetail;
import offline.music.downloader.songs.musici.iplayer.music.data.PagedResult;
import offline.music.downloader.songs.musici.iplayer.music.data.SoundCloudPlayList;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.soundcloud.SoundCloudClientFactory;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class DefaultPlayListLoader implements PlayListLoader {

    @Override
    public Observable<OnlinePlayList> load(OnlinePlayList playList) {
        // A null playlist gives an Observable that emits one null item instead of an error, so
        // subscribers must accept a null value.
        if (playList == null) {
            return Observable.just((OnlinePlayList) null);
        }

        switch (playList.getOnlinePlayListType()) {
            case LOCAL:
                return loadLocal(playList);
            case SOUND_CLOUD:
                return loadSoundCloud(playList);
            case LOCAL_BANNER:
                return loadBanner(playList);
            case GENRES:
                return loadGenres(playList);
            case ARTIST_SONGS:
                return loadArtist(playList);
            case YOUTUBE:
            case YOUTUBE_IMPORT:
                return loadYouTube(playList);
            default:
                // Types without a case return null rather than an Observable, so callers must
                // check the result before subscribing.
                return null;
        }
    }

    /**
     * The online address must hold an integer artist id. Integer.parseInt runs while the chain is
     * being built, so a non-numeric address throws NumberFormatException from this call rather
     * than through onError. Only the count of the response is used, whatever items it carries.
     */
    private Observable<OnlinePlayList> loadArtist(final OnlinePlayList playList) {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchSingerSongs(Integer.parseInt(playList.getOnlineAddress()), 1, 5)
                .filter(new Func1<OnlineArtistDetail, Boolean>(){

                    @Override
                    public Boolean call(OnlineArtistDetail onlineArtistDetail) {
                        // Null responses or codes other than 200 are dropped, so the Observable
                        // completes without emitting and the stored playlist is left unchanged.
                        return onlineArtistDetail != null && onlineArtistDetail.getCode() == 200;
                    }
                })
                .map(new Func1<OnlineArtistDetail, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(OnlineArtistDetail onlineArtistDetail) {
                        // A reply with count 37 stores 37 as the music count, independent of how
                        // many items the reply itself carries.
                        int count = onlineArtistDetail.getCount();
                        playList.setMusicCount(count);
                        playList.setUpdateTime(System.currentTimeMillis());
                        // The update is synchronous inside map, so the row is written before
                        // observeOn hands the playlist to the subscriber; an exception thrown by
                        // the DAO reaches onError.
                        DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as loadArtist, but for a genre id. The address is parsed as an int and then
     * widened to long, so accepted ids are limited to int range.
     */
    private Observable<OnlinePlayList> loadGenres(final OnlinePlayList playList) {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchGenresSongs((long) Integer.parseInt(playList.getOnlineAddress()),
                        1, 5)
                .filter(new Func1<GenresPlayListDetail, Boolean>() {
                    @Override
                    public Boolean call(GenresPlayListDetail genresPlayListDetail) {
                        return genresPlayListDetail != null && genresPlayListDetail.getCode() == 200;
                    }
                })
                .map(new Func1<GenresPlayListDetail, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(GenresPlayListDetail genresPlayListDetail) {
                        int count = genresPlayListDetail.getCount();
                        playList.setMusicCount(count);
                        playList.setUpdateTime(System.currentTimeMillis());
                        DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow for a banner. The parsed banner id is the last argument to fetchCarouselSongs,
     * after the fixed values 0 and 50, and the stored count is getCount of the paged result.
     */
    private Observable<OnlinePlayList> loadBanner(final OnlinePlayList playList) {
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchCarouselSongs(0, 50,Integer.parseInt(playList.getOnlineAddress()))
                .filter(new Func1<PagedResult<ArrayList<String>>, Boolean>() {
                    @Override
                    public Boolean call(PagedResult<ArrayList<String>> paginationOnlineBanner) {
                        return paginationOnlineBanner != null && paginationOnlineBanner.getCode() == 200;
                    }
                })
                .map(new Func1<PagedResult<ArrayList<String>>, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(PagedResult<ArrayList<String>> paginationOnlineBanner) {
                        int count = paginationOnlineBanner.getCount();
                        playList.setMusicCount(count);
                        playList.setUpdateTime(System.currentTimeMillis());
                        DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the Google YouTube client instead of a reactive API. The blocking request runs inside
     * map, which subscribeOn moves to the io scheduler, and a new client is built on each call.
     */
    private Observable<OnlinePlayList> loadYouTube(final OnlinePlayList playList) {
        return Observable.just(playList)
                .map(new Func1<OnlinePlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(OnlinePlayList onlinePlayList) {
                        try {
                            YouTube youtube = YouTubeClient.create();

                            // Only the snippet part and a single item are requested; the count
                            // comes from pageInfo.totalResults, which reports the whole playlist
                            // size regardless of maxResults.
                            YouTube.PlaylistItems.List playlistItems = youtube.playlistItems().list("snippet");
                            playlistItems.setKey(AppPreferences.getYoutubeApiKey());
                            playlistItems.setMaxResults(1l);

                            // The online address is used unchanged as the YouTube playlist id for
                            // both YOUTUBE and YOUTUBE_IMPORT entries.
                            playlistItems.setPlaylistId(playList.getOnlineAddress());
                            PlaylistItemListResponse playlistItemResponse = playlistItems.execute();
                            playList.setMusicCount(playlistItemResponse.getPageInfo().getTotalResults());
                            playList.setUpdateTime(System.currentTimeMillis());
                            DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                        }catch (IOException e) {
                            e.printStackTrace();
                        }
                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks SoundCloud for the playlist with arguments 1, 1 and 0. Besides the count and time, it
     * copies the display name and cover from the response onto the stored playlist.
     */
    private Observable<OnlinePlayList> loadSoundCloud(final OnlinePlayList playList) {
        return SoundCloudClientFactory.getApi()
                .getPlaylist(playList.getOnlineAddress(), 1, 1, 0)
                .map(new Func1<SoundCloudPlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(SoundCloudPlayList soundCloudPlayList) {
                        // No response code is checked here; a null response skips the update and
                        // the playlist is re-emitted as it was.
                        if (soundCloudPlayList != null) {
                            playList.setMusicCount(soundCloudPlayList.getMusicCount());
                            playList.setUpdateTime(System.currentTimeMillis());
                            playList.setPlayListName(soundCloudPlayList.getDisPlayName());
                            playList.setCoverPath(soundCloudPlayList.getDisPlayCover());
                            DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                            return playList;
                        }

                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * LOCAL playlists come in two kinds: the custom video list, whose address equals
     * LOCAL_CUSTOM_SERVICE_ID, and server lists whose address is a numeric id.
     */
    private Observable<OnlinePlayList> loadLocal(final OnlinePlayList playList) {
        // TextUtils.equals tolerates a null address, which then falls through to the server
        // branch.
        if (TextUtils.equals(playList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
            return new CustomVideoRepository().getCustomVideos()
                    .map(new Func1<List<CustomVideoData>, OnlinePlayList>() {
                        @Override
                        public OnlinePlayList call(List<CustomVideoData> customVideoDatas) {
                            // A null or empty video list skips the update, so the stored count and
                            // time keep their previous values rather than dropping to zero.
                            if (customVideoDatas != null && customVideoDatas.size() > 0) {
                                playList.setMusicCount(customVideoDatas.size());
                                playList.setUpdateTime(System.currentTimeMillis());
                                DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                            }
                            return playList;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Server lists parse the address as a long. Responses are not filtered, so a null reply or
        // a code other than 200 still emits the playlist, just without updating it.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchLocalSongList(Long.parseLong(playList.getOnlineAddress()))
                .map(new Func1<PagedResult<List<String>>, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(PagedResult<List<String>> playListDetailPaginationResult) {
                        if (playListDetailPaginationResult != null && playListDetailPaginationResult.getCode() == 200) {
                            int count = playListDetailPaginationResult.getCount();
                            playList.setMusicCount(count);
                            playList.setUpdateTime(System.currentTimeMillis());
                            DaoManager.getInstance().obtainDaoSession(false).getOnlinePlayListDao().update(playList);
                        }
                        return playList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
