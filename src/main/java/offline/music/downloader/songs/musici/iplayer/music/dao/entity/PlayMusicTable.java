/*
 * Holds one row of the playlist-song link table and loads the linked Music row when asked.
 * PlayMusicTableDao fills the five stored fields through the full constructor or the setters, then
 * attaches a DaoSession through __setDaoSession. getMusic needs that session to load the song, and
 * it caches the result under the musicId it was loaded for. setMusic changes the song and its id
 * together, so the cache and the stored id stay in step. The selection mark is view state and
 * never reaches the database.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import org.greenrobot.greendao.DaoException;

/**
 * Links one song to one local playlist, with its order and time of adding.
 */
public class PlayMusicTable {

    private Long playMusicId;

    private Long playListId;

    private long playMusicOrder;

    private long playMusicCreateTime;

    private Long musicId;

    /**
     * Never bound by the DAO, so an entity read back from the database always starts unselected.
     */
    private transient boolean selected;

    private Music music;

    /**
     * The musicId the cached music was loaded for; getMusic reloads whenever it differs, e.g. a
     * load for 5 followed by setMusicId(7) makes the next call load 7.
     */
    private transient Long music__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayMusicTableDao myDao;

    public PlayMusicTable(Long playMusicId, Long playListId, long playMusicOrder, long playMusicCreateTime,
                          Long musicId) {
        this.playMusicId = playMusicId;
        this.playListId = playListId;
        this.playMusicOrder = playMusicOrder;
        this.playMusicCreateTime = playMusicCreateTime;
        this.musicId = musicId;
    }

    public PlayMusicTable() {
    }

    public Long getPlayMusicId() {
        return playMusicId;
    }

    public void setPlayMusicId(Long playMusicId) {
        this.playMusicId = playMusicId;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public long getPlayMusicOrder() {
        return playMusicOrder;
    }

    public void setPlayMusicOrder(long playMusicOrder) {
        this.playMusicOrder = playMusicOrder;
    }

    public long getPlayMusicCreateTime() {
        return playMusicCreateTime;
    }

    public void setPlayMusicCreateTime(long playMusicCreateTime) {
        this.playMusicCreateTime = playMusicCreateTime;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }

    /** To-one relationship, resolved on first access; null when the song row is gone. */
    public Music getMusic() {
        Long __key = this.musicId;
        if (music__resolvedKey == null || !music__resolvedKey.equals(__key)) {
            // Copied to a local so the null check and the use see the same session. An entity that
            // was never attached, or was attached by a DAO built with the one-argument
            // constructor, throws here.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            Music musicNew = targetDao.load(__key);
            // The lookup runs outside the lock; only music and its key are written together, so
            // they always describe the same song.
            synchronized (this) {
                music = musicNew;
                music__resolvedKey = __key;
            }
        }
        return music;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMusic(Music music) {
        synchronized (this) {
            this.music = music;
            musicId = music == null ? null : music.getMusicId();
            music__resolvedKey = musicId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlayMusicTableDao() : null;
    }
}
