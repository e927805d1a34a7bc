package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;

/**
 * Constants of the download ("like") lists.
 */
public class LikeConstants {
    /**
     * Playing-list id of the DOWNLOAD playlist.
     */
    public static final String PLAY_LIST_NAME = PlayList.DOWNLOAD_PLAY_LIST_ID;
}
