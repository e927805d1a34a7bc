/*
 * Defines what every song entry offers so it can be shown as an adapter item, selected, parcelled
 * and keyed: its music type, path, display title and cover path.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;

/**
 * 音乐实体
 */
public interface MusicEntity extends Parcelable, MultiItemEntity, Selectable, PrimaryKeyed {

    /**
     * Text placeholder for song metadata that is missing.
     */
    String UNKNOWN = "<unknown>";

    MusicType getMusicType();

    String getPath();

    String getShowTitle();

    String getCoverPath();
}
