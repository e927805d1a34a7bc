/*
 * Declares Retrofit GET endpoints for SoundCloud track search, playlist search, a playlist's
 * tracks and a single playlist. Each returns an RxJava Observable that the Retrofit instances from
 * SoundCloudClientFactory turn into HTTP calls. Paging is driven by limit and offset together with
 * linked_partitioning. The client_id is fixed in each path template, and Retrofit appends the
 * annotated query parameters after it.
 */
package offline.music.downloader.songs.musici.iplayer.music.soundcloud;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

import offline.music.downloader.songs.musici.iplayer.music.data.PlayListPage;
import offline.music.downloader.songs.musici.iplayer.music.data.SoundCloudPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.TrackPage;

public interface SoundCloudApi {

    @GET("search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> searchTracks(@Query("linked_partitioning") int linkedPartitioning,
                                  @Query("q") String query,
                                  @Query("limit") int limit,
                                  @Query("offset") int offset);

    @GET("playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> getPlaylistTracks(@Path("playlistId") String playlistId,
                                       @Query("linked_partitioning") int linkedPartitioning,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    @GET("search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<PlayListPage> searchPlaylists(@Query("linked_partitioning") int linkedPartitioning,
                                  @Query("q") String query,
                                  @Query("limit") int limit,
                                  @Query("offset") int offset);

    /**
     * Returns the playlist object itself rather than a page of tracks, yet sends the same paging
     * parameters.
     */
    @GET("playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<SoundCloudPlayList> getPlaylist(@Path("playlistId") String playlistId,
                                  @Query("linked_partitioning") int linkedPartitioning,
                                  @Query("limit") int limit,
                                  @Query("offset") int offset);
}
