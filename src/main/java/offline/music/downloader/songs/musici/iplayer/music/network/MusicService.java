/*
 * Declares the remote endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable of a parsed response, with Java arguments mapped to query parameters. The ApiClients
 * factory that created an instance decides its base URL, call adapter and caching. Many methods
 * carry a Cache-Control header that CacheInterceptor copies onto the response. On the
 * context-cached client, that number is how many seconds a response may be served from disk.
 */
package offline.music.downloader.songs.musici.iplayer.music.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.android.business.network.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.BannerUIType;
import offline.music.downloader.songs.musici.iplayer.music.data.CodeResponse;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomizedMusicList;
import offline.music.downloader.songs.musici.iplayer.music.data.DataListResponse;
import offline.music.downloader.songs.musici.iplayer.music.data.DownloadConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.FreezeTimeConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayListDetail;
import offline.music.downloader.songs.musici.iplayer.music.data.IpModel;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistAlbum;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistDetail;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistOrder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.PagedResult;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.RateConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.RateConfig2;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.data.VersionInfo;

import rx.Observable;

public interface MusicService {
    /**
     * Singer listings stay fresh for ten minutes (600 s). For example, page=2 and pageSize=20
     * become ?page=2&page_size=20.
     */
    @GET("music/singer/singer_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<ApiResponse<ArrayList<OnlineArtist>>> fetchSingerList(@Query("page") int page, @Query("page_size") int pageSize);

    @GET("sm/singer/song_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<OnlineArtistDetail> fetchSingerSongs(@Query("at_id") int artistId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("music/singer/record_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<ApiResponse<ArrayList<OnlineArtistAlbum>>> fetchSingerRecords(@Query("at_id") int artistId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * max-age=1000 is 1000 seconds, about 16.7 minutes. Language and version are part of the URL,
     * so each combination is cached separately.
     */
    @GET("music/custom_category")
    @Headers({"Cache-Control: max-age=1000"})
    Observable<offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse<ArrayList<CustomClass>>> fetchCustomCategories(@Query("l") String language, @Query("version") int version);

    /**
     * Cached for three days: 259200 = 3 × 86400.
     */
    @GET("music/custom_song")
    @Headers({"Cache-Control: max-age=259200"})
    Observable<offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse<ArrayList<CustomizedMusicList>>> fetchCustomSongs(@Query("classes") String classes, @Query("version") int version);

    @GET("music/hot_terms")
    @Headers({"Cache-Control: max-age=86400"})
    Observable<ApiResponse<String>> fetchHotTerms(@Query("version") int version);

    /**
     * Cached for two hours (7200 s); all four app and API values form part of the cache key.
     */
    @GET("spread/seat/freemusicapp/new")
    @Headers({"Cache-Control: max-age=7200"})
    Observable<DataListResponse> fetchSpreadSeat(@Query("app_id") String appId, @Query("app_version_code") int appVersionCode, @Query("app_version_name") String appVersionName, @Query("api_version") int apiVersion);

    @GET("music/musiclist")
    @Headers({"Cache-Control: max-age=86400"})
    Observable<ApiResponse<List<OnlineFirstType>>> fetchMusicList(@Query("version") int version, @Query("l") String language);

    /**
     * Cached for six hours (21600 s), separately for each music_id.
     */
    @GET("music/on_song_local_list")
    @Headers({"Cache-Control: max-age=21600"})
    Observable<PagedResult<List<String>>> fetchLocalSongList(@Query("music_id") long musicId);

    @GET("update/music")
    Observable<ApiResponse<VersionInfo>> fetchMusicUpdate(@Query("version") int version);

    @GET("ratings/music")
    Observable<ApiResponse<RateConfig2>> fetchRatings(@Query("ip") String ip);

    @GET("control/music")
    Observable<offline.music.downloader.songs.musici.iplayer.music.data.DownloadItem<RateConfig, RateConfig>> fetchControlMusic(@Query("app_version_code") int appVersionCode);

    @GET("sheild/music")
    Observable<ApiResponse<DownloadConfig>> fetchSheildMusic();

    @GET("freeze/music")
    Observable<ApiResponse<FreezeTimeConfig>> fetchFreezeMusic(@Query("version") int version);

    @GET("apps/music")
    Observable<ApiResponse<List<String>>> fetchAppsMusic();

    /**
     * Shares its path with fetchLocalSongList but is a POST, which OkHttp's cache does not store,
     * so every call reaches the server.
     */
    @POST("music/on_song_local_list")
    Observable<PagedResult<Object>> postLocalSongList(@Query("music_id") long musicId);

    @GET("sm/carousel_song_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<PagedResult<ArrayList<String>>> fetchCarouselSongs(@Query("page") int page, @Query("page_size") int pageSize, @Query("cs_id") int carouselId);

    @GET("sm/carousel_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<BannerUIType> fetchCarousels();

    /**
     * Cached for one hour (3600 s), separately for each sub_id.
     */
    @GET("music/subject")
    @Headers({"Cache-Control: max-age=3600"})
    Observable<ApiResponse<ArrayList<ThemeItem>>> fetchMusicSubjects(@Query("sub_id") int subId);

    @GET("country/code/info")
    Observable<IpModel> fetchCountryCode(@Query("version") int version);

    /**
     * Annotation order does not matter to Retrofit; this carries the same ten-minute header as the
     * other sm endpoints.
     */
    @Headers({"Cache-Control: max-age=600"})
    @GET(value = "sm/artist/artist_order")
    Observable<ApiResponse<OnlineArtistOrder>> fetchArtistOrder();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. On getCachedApi, whose base ends in an extra segment, that segment is not
     * used; the same holds for the next two methods.
     */
    @GET("/sm/genres_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<GenresFirstType> fetchGenresList(@Query("sub_id") int subId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * pl_id is a long, unlike the int ids elsewhere, and the response type is parsed directly
     * rather than wrapped in ApiResponse.
     */
    @GET("/sm/genres_song_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<GenresPlayListDetail> fetchGenresSongs(@Query("pl_id") long playlistId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("/sm/genres_playlist_list")
    @Headers({"Cache-Control: max-age=600"})
    Observable<ApiResponse<ArrayList<GenresPlayList>>> fetchGenresPlaylists(@Query("sub_id") int subId, @Query("gc_id") int categoryId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Takes no query parameters and carries no Cache-Control header.
     */
    @GET("isInIplibMusic")
    Observable<CodeResponse> fetchIplibMusicStatus();

    /**
     * Three int flags go out as version, organic and cid; the Boolean arrives wrapped in
     * ApiResponse.
     */
    @GET("sm/likeMusic")
    Observable<ApiResponse<Boolean>> fetchLikeMusic(@Query("version") int version, @Query("organic") int organic, @Query("cid") int cid);

    @GET("sm/play_jump_shield")
    Observable<ApiResponse<Boolean>> fetchPlayJumpShield(@Query("protect") int protect);
}
