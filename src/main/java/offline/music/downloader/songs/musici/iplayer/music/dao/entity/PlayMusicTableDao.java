/*
 * Maps PlayMusicTable objects to PLAY_MUSIC_TABLE rows through greenDAO's AbstractDao. Writes go
 * through bindValues and reads go through readKey and readEntity, and all three rely on one column
 * order: Properties ordinal n is cursor offset n and statement index n + 1. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. attachEntity hands each entity
 * the session it needs to load its Music. The playlist relation query is built once and then
 * copied for each thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "PLAY_MUSIC_TABLE".
*/
public class PlayMusicTableDao extends AbstractDao<PlayMusicTable, Long> {

    public static final String TABLENAME = "PLAY_MUSIC_TABLE";

    /**
     * Properties of entity PlayMusicTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the offsets read in readEntity;
         * PlayMusicOrder, ordinal 2, is bound at index 3 and read at offset + 2.
         */
        public final static Property PlayMusicId = new Property(0, Long.class, "playMusicId", true, "_id");
        public final static Property PlayListId = new Property(1, Long.class, "playListId", false, "PLAY_LIST_ID");
        public final static Property PlayMusicOrder = new Property(2, long.class, "playMusicOrder", false, "PLAY_MUSIC_ORDER");
        public final static Property PlayMusicCreateTime = new Property(3, long.class, "playMusicCreateTime", false, "PLAY_MUSIC_CREATE_TIME");
        public final static Property MusicId = new Property(4, Long.class, "musicId", false, "MUSIC_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * every entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryPlayList_PlayMusicTables and reused for every later call.
     */
    private Query<PlayMusicTable> playList_PlayMusicTablesQuery;

    public PlayMusicTableDao(DaoConfig config) {
        super(config);
    }
    
    public PlayMusicTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_MUSIC_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playMusicId
                "\"PLAY_LIST_ID\" INTEGER," + // 1: playListId
                "\"PLAY_MUSIC_ORDER\" INTEGER NOT NULL ," + // 2: playMusicOrder
                "\"PLAY_MUSIC_CREATE_TIME\" INTEGER NOT NULL ," + // 3: playMusicCreateTime
                "\"MUSIC_ID\" INTEGER);"); // 4: musicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_MUSIC_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayMusicTable entity) {
        // Clearing first leaves every skipped index as NULL, so a null id is stored as NULL and
        // AUTOINCREMENT assigns the row id. Without it, a reused statement would keep values bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }
        stmt.bindLong(3, entity.getPlayMusicOrder());
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(5, musicId);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement variant, but for the platform statement type;
     * the two must change together or the two write paths store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayMusicTable entity) {
        stmt.clearBindings();
 
        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }
        stmt.bindLong(3, entity.getPlayMusicOrder());
        stmt.bindLong(4, entity.getPlayMusicCreateTime());
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(5, musicId);
        }
    }

    @Override
    protected final void attachEntity(PlayMusicTable entity) {
        super.attachEntity(entity);
        // Gives the entity the session getMusic needs; with a null session the entity stays
        // detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the cursor, so the same code can read a row
     * that has other columns before it.
     */
    @Override
    public PlayMusicTable readEntity(Cursor cursor, int offset) {
        PlayMusicTable entity = new PlayMusicTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playMusicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // playListId
            cursor.getLong(offset + 2), // playMusicOrder
            cursor.getLong(offset + 3), // playMusicCreateTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // musicId
        );
        return entity;
    }
     
    /**
     * Fills an existing object in place with the row's five values. Fields that are not stored,
     * such as the selection mark and the cached music, keep their values; if the music id changed,
     * the next getMusic reloads because the resolved key no longer matches.
     */
    @Override
    public void readEntity(Cursor cursor, PlayMusicTable entity, int offset) {
        entity.setPlayMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlayMusicOrder(cursor.getLong(offset + 2));
        entity.setPlayMusicCreateTime(cursor.getLong(offset + 3));
        entity.setMusicId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayMusicTable entity, long rowId) {
        // Writes the SQLite row id into the entity, so hasKey becomes true and later updates and
        // deletes by key address this row.
        entity.setPlayMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayMusicTable entity) {
        if(entity != null) {
            return entity.getPlayMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayMusicTable entity) {
        // A null id means the entity has no row yet.
        return entity.getPlayMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "playMusicTables" to-many relationship of PlayList. */
    public List<PlayMusicTable> _queryPlayList_PlayMusicTables(Long playListId) {
        // The lock only guards building the shared template once; parameter 0 is built with a null
        // placeholder that each call replaces.
        synchronized (this) {
            if (playList_PlayMusicTablesQuery == null) {
                QueryBuilder<PlayMusicTable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlayListId.eq(null));
                playList_PlayMusicTablesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here cannot
        // change a query another thread is running.
        Query<PlayMusicTable> query = playList_PlayMusicTablesQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

}
