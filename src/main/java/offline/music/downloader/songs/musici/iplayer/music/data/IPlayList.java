/*
 * Defines what every playlist offers so adapters can show it, select it and pass it as a
 * Parcelable: a playing id, a display name, a replaceable cover, a song count and a settable
 * order. Local and online variants extend it. The fixed ids below name special lists.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 播放列表
 */
public interface IPlayList extends Parcelable, MultiItemEntity, Selectable {

    String RECENT_PLAY_LIST_ID = "RECENT_PLAY_LIST_ID";

    String NONE_PLAY_LIST_ID = "NONE_PLAY_LIST_ID";

    String LOCAL_PLAY_LIST_ID = "LOCAL_PLAY_LIST_ID";

    String ONLINE_ARTIST_LIST_ID = "ONLINE_ARTIST_";

    boolean isLocalPlayList();

    String getPlayingListId();

    String getDisPlayName();

    String getDisPlayCover();

    void setDisPlayCover(String disPlayCover);

    int getMusicCount();

    void setPlayListOrder(long playListOrder);
}
