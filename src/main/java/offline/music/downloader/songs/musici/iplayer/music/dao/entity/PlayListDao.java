/*
 * Maps PlayList entities to rows of the PLAY_LIST table for greenDAO's AbstractDao. The DAO binds
 * entity fields into prepared statements, builds or refills entities from cursor rows, and writes
 * the generated rowid back after an insert. Unlike OnlinePlayListDao, it keeps the DaoSession and
 * hands it to every entity it attaches, which lets a loaded PlayList resolve its songs and update
 * itself. Column i in the SQL is bind index i+1 and cursor position offset+i in every method, and
 * the type is stored as an integer through LocalPlayListTypeConverter.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListTypeConverter;

/** 
 * DAO for table "PLAY_LIST".
*/
public class PlayListDao extends AbstractDao<PlayList, Long> {

    public static final String TABLENAME = "PLAY_LIST";

    /**
     * Properties of entity PlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PlayListId = new Property(0, Long.class, "playListId", true, "_id");
        public final static Property PlayListName = new Property(1, String.class, "playListName", false, "PLAY_LIST_NAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CoverPath = new Property(4, String.class, "coverPath", false, "COVER_PATH");
        public final static Property LocalPlayListType = new Property(5, Integer.class, "localPlayListType", false, "LOCAL_PLAY_LIST_TYPE");
        public final static Property PlayListOrder = new Property(6, long.class, "playListOrder", false, "PLAY_LIST_ORDER");
    }

    /**
     * Null when the DAO is built with the single-argument constructor. Entities attached then get
     * a null session and cannot load relations.
     */
    private DaoSession daoSession;

    /**
     * toInteger and toLocalPlayListType are used as a pair, so a stored type has to read back as
     * the same constant.
     */
    private final LocalPlayListTypeConverter localPlayListTypeConverter = new LocalPlayListTypeConverter();

    public PlayListDao(DaoConfig config) {
        super(config);
    }
    
    public PlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false, creating it twice fails in
        // SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The type column is nullable, so a row without a type reads back with a null type, which
        // the entity treats as a system list.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playListId
                "\"PLAY_LIST_NAME\" TEXT," + // 1: playListName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"COVER_PATH\" TEXT," + // 4: coverPath
                "\"LOCAL_PLAY_LIST_TYPE\" INTEGER," + // 5: localPlayListType
                "\"PLAY_LIST_ORDER\" INTEGER NOT NULL );"); // 6: playListOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayList entity) {
        // Clears parameters left over from the previous entity, so null fields really bind NULL.
        stmt.clearBindings();
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(1, playListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }
 
        LocalPlayListType localPlayListType = entity.getLocalPlayListType();
        if (localPlayListType != null) {
            // The converted integer is bound as a long, and a null type leaves the column NULL.
            stmt.bindLong(6, localPlayListTypeConverter.toInteger(localPlayListType));
        }
        stmt.bindLong(7, entity.getPlayListOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayList entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; keep both in step.
        stmt.clearBindings();
 
        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(1, playListId);
        }
 
        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUpdateTime());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }
 
        LocalPlayListType localPlayListType = entity.getLocalPlayListType();
        if (localPlayListType != null) {
            stmt.bindLong(6, localPlayListTypeConverter.toInteger(localPlayListType));
        }
        stmt.bindLong(7, entity.getPlayListOrder());
    }

    @Override
    protected final void attachEntity(PlayList entity) {
        super.attachEntity(entity);
        // Handing over the session is what makes getMusics, getMusicCount and update work on
        // entities this DAO attaches. __setDaoSession also picks the session's PlayListDao for
        // update().
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlayList readEntity(Cursor cursor, int offset) {
        // With an offset of 2, _id is read from column 2 and playListOrder from column 8. The new
        // entity has no session until it is attached.
        PlayList entity = new PlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playListName
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverPath
            cursor.isNull(offset + 5) ? null : localPlayListTypeConverter.toLocalPlayListType(cursor.getInt(offset + 5)), // localPlayListType
            cursor.getLong(offset + 6) // playListOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayList entity, int offset) {
        // Refills an instance in place. Relation caches and the selected flag are kept, so a
        // refreshed list can show old songs until resetMusics is called.
        entity.setPlayListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setCoverPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPlayListType(cursor.isNull(offset + 5) ? null : localPlayListTypeConverter.toLocalPlayListType(cursor.getInt(offset + 5)));
        entity.setPlayListOrder(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayList entity, long rowId) {
        // Writes the assigned id into the entity, so update() and the relation queries use the new
        // row.
        entity.setPlayListId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayList entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getPlayListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayList entity) {
        // True once an id is present, whether set by hand or written back after insert.
        return entity.getPlayListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
