/*
 * Holds one DAO per entity for a single session. The constructor clones each DaoConfig from the
 * master's map so that this session gets its own identity scope of the requested type. It then
 * builds the DAO on that copy and registers it under its entity class, so the base session's
 * generic entity calls can find it. Sessions from the same DaoMaster share the database but not
 * their cached entity objects.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession  {

    private final DaoConfig musicDaoConfig;
    private final DaoConfig onlinePlayListDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playMusicTableDaoConfig;

    private final MusicDao musicDao;
    private final OnlinePlayListDao onlinePlayListDao;
    private final PlayListDao playListDao;
    private final PlayMusicTableDao playMusicTableDao;

    /**
     * daoConfigMap must hold a config for each of the four DAO classes, as DaoMaster registers
     * them; a missing one makes get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this session's copy, leaving the
        // master's shared config untouched for later sessions.
        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        onlinePlayListDaoConfig = daoConfigMap.get(OnlinePlayListDao.class).clone();
        onlinePlayListDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playMusicTableDaoConfig = daoConfigMap.get(PlayMusicTableDao.class).clone();
        playMusicTableDaoConfig.initIdentityScope(type);

        // Each DAO gets this session so it can reach the session's other DAOs and database.
        musicDao = new MusicDao(musicDaoConfig, this);
        onlinePlayListDao = new OnlinePlayListDao(onlinePlayListDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playMusicTableDao = new PlayMusicTableDao(playMusicTableDaoConfig, this);

        // Maps entity class to DAO so the inherited methods that take an entity object or class,
        // such as insert or load, reach the right DAO.
        registerDao(Music.class, musicDao);
        registerDao(OnlinePlayList.class, onlinePlayListDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayMusicTable.class, playMusicTableDao);
    }

    /**
     * Empties only the cached entity objects, never stored rows; later reads build fresh objects
     * from the database.
     */
    public void clear() {
        musicDaoConfig.clearIdentityScope();
        onlinePlayListDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playMusicTableDaoConfig.clearIdentityScope();
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public OnlinePlayListDao getOnlinePlayListDao() {
        return onlinePlayListDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayMusicTableDao getPlayMusicTableDao() {
        return playMusicTableDao;
    }

}
