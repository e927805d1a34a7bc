/*
 * Represents one local playlist row in PLAY_LIST, read and written by PlayListDao, which attaches
 * each loaded instance to a DaoSession. Through that session the playlist lazily queries its songs
 * and link rows on first access and caches them until reset; it can also write itself back with
 * update(). Its type decides its label and identity: favourite, recent and download lists show a
 * fixed string resource, while custom lists use their stored name. A parcelled copy carries only
 * the column fields, so it arrives without a session.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.data.ILocalPlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * A local playlist. Its songs are linked through PlayMusicTable rows.
 */
public class PlayList implements ILocalPlayList {

    /**
     * Playing-list id of the DOWNLOAD playlist; LikeConstants.PLAY_LIST_NAME holds the same value.
     */
    public static final String DOWNLOAD_PLAY_LIST_ID = "DOWNLOAD_PLAY_LIST_ID";

    /**
     * Null until PlayListDao inserts the row. It is also the key passed to the relation queries in
     * getMusics and getPlayMusicTables.
     */
    private Long playListId;

    private String playListName;

    private long createTime;

    private long updateTime;

    private String coverPath;

    /**
     * Null when the column is NULL; such a list counts as a system list because its type is not
     * CUSTOM.
     */
    private LocalPlayListType localPlayListType;

    private long playListOrder;

    private transient boolean selected;

    /**
     * Cache of the relation query; null means it has not been queried yet or was reset.
     */
    private List<Music> musics;

    /**
     * Cache of the link rows, with the same null-means-unloaded rule as musics.
     */
    private List<PlayMusicTable> playMusicTables;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayListDao myDao;

    public PlayList(Long playListId, String playListName, long createTime, long updateTime, String coverPath,
                    LocalPlayListType localPlayListType, long playListOrder) {
        this.playListId = playListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.localPlayListType = localPlayListType;
        this.playListOrder = playListOrder;
    }

    public PlayList() {
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public LocalPlayListType getLocalPlayListType() {
        return localPlayListType;
    }

    public void setLocalPlayListType(LocalPlayListType localPlayListType) {
        this.localPlayListType = localPlayListType;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    /**
     * FAVORITE, RECENT_PLAY and DOWNLOAD are created by the app; only CUSTOM lists are the user's.
     */
    public boolean isSystemPlayList() {
        // Also true for a null type, which therefore gets item type 0.
        return localPlayListType != LocalPlayListType.CUSTOM;
    }

    @Override
    public boolean isLocalPlayList() {
        return true;
    }

    @Override
    public String getPlayingListId() {
        // Recent and download lists each have one fixed id, independent of their row id, so every
        // instance of them maps to the same playing list.
        if (localPlayListType == LocalPlayListType.RECENT_PLAY) {
            return RECENT_PLAY_LIST_ID;
        } else if (localPlayListType == LocalPlayListType.DOWNLOAD) {
            return DOWNLOAD_PLAY_LIST_ID;
        }
        // Other types join the type's string form, an underscore and the row id, e.g. a CUSTOM
        // type printing as "CUSTOM" with id 5 gives "CUSTOM_5". An unsaved list ends in "_null".
        return localPlayListType + "_" + playListId;
    }

    /**
     * System playlists are stored without a name and show the label of their type.
     */
    @Override
    public String getDisPlayName() {
        if (localPlayListType == LocalPlayListType.FAVORITE) {
            return AppUtils.getAppContext().getString(R.string.play_list_favorite);
        } else if (localPlayListType == LocalPlayListType.RECENT_PLAY) {
            return AppUtils.getAppContext().getString(R.string.play_list_recent);
        } else if (localPlayListType == LocalPlayListType.DOWNLOAD) {
            return AppUtils.getAppContext().getString(R.string.common_download);
        }
        // Custom and null types fall through to the stored name, which may itself be null.
        return playListName;
    }

    @Override
    public String getDisPlayCover() {
        return coverPath;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        coverPath = disPlayCover;
    }

    /**
     * 0 on a playlist that is not attached to a session.
     */
    @Override
    public int getMusicCount() {
        // When attached, the first call runs the songs query and caches the result. Later calls
        // reuse that result until resetMusics, so the count lags behind links changed elsewhere.
        return daoSession == null ? 0 : getMusics().size();
    }

    @Override
    public void setSelect(boolean isSelected) {
        selected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getItemType() {
        return isSystemPlayList() ? 0 : 1;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusics() {
        // Double-checked caching. The query runs outside the lock, so two threads may both run it,
        // but only the first result is stored and both callers return that stored list.
        if (musics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // Passes playListId as it stands; for an unsaved list it is null.
            List<Music> musicsNew = targetDao._queryPlayList_Musics(playListId);
            synchronized (this) {
                if (musics == null) {
                    musics = musicsNew;
                }
            }
        }
        return musics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusics() {
        // Call this after adding or removing link rows so the next getMusics or getMusicCount
        // queries again.
        musics = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PlayMusicTable> getPlayMusicTables() {
        // Same lazy, first-result-wins caching as getMusics, applied to the link rows instead of
        // the songs.
        if (playMusicTables == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlayMusicTableDao targetDao = daoSession.getPlayMusicTableDao();
            List<PlayMusicTable> playMusicTablesNew = targetDao._queryPlayList_PlayMusicTables(playListId);
            synchronized (this) {
                if (playMusicTables == null) {
                    playMusicTables = playMusicTablesNew;
                }
            }
        }
        return playMusicTables;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlayMusicTables() {
        playMusicTables = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Only instances given a session, normally by PlayListDao.attachEntity, can update; the
        // row is found by playListId.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches both. After that, getMusics, getPlayMusicTables and update throw
        // DaoException, and getMusicCount returns 0.
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same field order as PlayList(Parcel).
        dest.writeValue(playListId);
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        // Writes the ordinal, with -1 for null. The reading constructor indexes values() with it,
        // so both sides need the same constant order. The relation lists are not written.
        dest.writeInt(localPlayListType == null ? -1 : localPlayListType.ordinal());
        dest.writeLong(playListOrder);
    }

    /**
     * Leaves daoSession and myDao null and both relation caches empty, so a copy must be
     * reattached before relations or update work.
     */
    protected PlayList(Parcel in) {
        playListId = (Long) in.readValue(Long.class.getClassLoader());
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        int type = in.readInt();
        localPlayListType = type == -1 ? null : LocalPlayListType.values()[type];
        playListOrder = in.readLong();
    }

    public static final Parcelable.Creator<PlayList> CREATOR = new Parcelable.Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel source) {
            return new PlayList(source);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };
}
