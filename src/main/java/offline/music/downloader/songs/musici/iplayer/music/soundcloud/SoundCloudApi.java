package offline.music.downloader.songs.musici.iplayer.music.soundcloud;

import h.c.f_2;
import h.c.s;
import h.c.t;

import offline.music.downloader.songs.musici.iplayer.music.data.PlayListPage;
import offline.music.downloader.songs.musici.iplayer.music.data.SoundCloudPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.TrackPage;

/**
 * Every path already contains client_id. The other arguments are named by their annotations:
 * "linked_partitioning", "q", "limit" and "offset".
 */
public interface SoundCloudApi {

    /**
     * limit and offset are sent exactly as given. Nothing in this interface checks their range.
     */
    @f_2(a = "/search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    i.f_2<TrackPage> searchTracks(@t(a = "linked_partitioning") int linkedPartitioning,
                                  @t(a = "q") String query,
                                  @t(a = "limit") int limit,
                                  @t(a = "offset") int offset);

    @f_2(a = "/playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    i.f_2<TrackPage> getPlaylistTracks(@s(a = "playlistId") String playlistId,
                                       @t(a = "linked_partitioning") int linkedPartitioning,
                                       @t(a = "limit") int limit,
                                       @t(a = "offset") int offset);

    @f_2(a = "/search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    i.f_2<PlayListPage> searchPlaylists(@t(a = "linked_partitioning") int linkedPartitioning,
                                  @t(a = "q") String query,
                                  @t(a = "limit") int limit,
                                  @t(a = "offset") int offset);

    /**
     * playlistId fills the {playlistId} segment. The paging arguments are still sent, even though
     * a single SoundCloudPlayList comes back.
     */
    @f_2(a = "/playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    i.f_2<SoundCloudPlayList> getPlaylist(@s(a = "playlistId") String playlistId,
                                  @t(a = "linked_partitioning") int linkedPartitioning,
                                  @t(a = "limit") int limit,
                                  @t(a = "offset") int offset);
}
