/*
 * Chooses the PlayListSource for a playlist. A null playlist gets the local song list, local
 * playlists are read from the database, and online playlists are matched to a loader by their
 * online playlist type.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.text.TextUtils;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;

public class PlayListSourceFactory {
    public static PlayListSource create(IPlayList playList) {
        if (playList == null) {
            return new LocalPlayListLoader("LOCAL_PLAY_LIST_ID");
        }

        if (playList.isLocalPlayList()) {
            // Local playlists must be PlayList entities and online ones IOnlinePlayList, or the
            // cast throws ClassCastException.
            return new DbPlayListLoader((PlayList) playList);
        } else {
            IOnlinePlayList onlinePlayList = (IOnlinePlayList) playList;
            switch (onlinePlayList.getOnlinePlayListType()) {
                case SOUND_CLOUD:
                    return new OnlinePlayListSource(onlinePlayList);
                // YOUTUBE and YOUTUBE_IMPORT share one loader.
                case YOUTUBE:
                case YOUTUBE_IMPORT:
                    return new YouTubePlayListLoader(onlinePlayList);
                case LOCAL_BANNER:
                    return  new OnlinePlayListLoader(onlinePlayList);
                case GENRES:
                    return new GenresPlayListLoader(onlinePlayList);
                case ARTIST_SONGS:
                    return new ArtistSongsLoader(onlinePlayList);
                default: {
                    // Any other type uses the custom-service loader when its address equals
                    // LOCAL_CUSTOM_SERVICE_ID, and OnlinePlayListLoader2 otherwise.
                    if (TextUtils.equals(onlinePlayList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
                        return new CustomPlayListLoader(onlinePlayList);
                    }
                    return new OnlinePlayListLoader2(onlinePlayList);
                }
            }
        }
    }
}
