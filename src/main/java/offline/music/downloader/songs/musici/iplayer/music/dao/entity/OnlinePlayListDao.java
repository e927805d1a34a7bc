/*
 * Maps OnlinePlayList entities to rows of the ONLINE_PLAY_LIST SQLite table for greenDAO's
 * AbstractDao, which drives the calls. The DAO binds entity fields into prepared insert and update
 * statements, builds or refills entities from cursor rows, and writes the generated rowid back
 * after an insert. Properties, createTable, the two bindValues and the two readEntity methods
 * share one column layout: column i in the SQL is bind index i+1 and cursor position offset+i. The
 * playlist type crosses the boundary as an integer through OnlinePlayListTypeConverter in both
 * directions. This DAO keeps no session and does not override attachEntity, so its entities carry
 * no session reference.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListTypeConverter;

/** 
 * DAO for table "ONLINE_PLAY_LIST".
*/
public class OnlinePlayListDao extends AbstractDao<OnlinePlayList, Long> {

    public static final String TABLENAME = "ONLINE_PLAY_LIST";

    /**
     * Properties of entity OnlinePlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to SQLite's _id column; the true flag marks it as
         * the key property.
         */
        public final static Property OnlinePlayListId = new Property(0, Long.class, "onlinePlayListId", true, "_id");
        public final static Property PlayListName = new Property(1, String.class, "playListName", false, "PLAY_LIST_NAME");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CoverPath = new Property(4, String.class, "coverPath", false, "COVER_PATH");
        /**
         * Declared as Integer because the column holds the converter's integer, not the enum
         * itself.
         */
        public final static Property OnlinePlayListType = new Property(5, Integer.class, "onlinePlayListType", false, "ONLINE_PLAY_LIST_TYPE");
        public final static Property PlayListOrder = new Property(6, long.class, "playListOrder", false, "PLAY_LIST_ORDER");
        public final static Property OnlineAddress = new Property(7, String.class, "onlineAddress", false, "ONLINE_ADDRESS");
        public final static Property MusicCount = new Property(8, int.class, "musicCount", false, "MUSIC_COUNT");
    }

    /**
     * The same converter serves both the bind path and the read path, so stored values convert
     * back to the same constant.
     */
    private final OnlinePlayListTypeConverter onlinePlayListTypeConverter = new OnlinePlayListTypeConverter();

    public OnlinePlayListDao(DaoConfig config) {
        super(config);
    }
    
    public OnlinePlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // SQLite fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The nullable columns (name, cover, type, address) hold reference fields. The primitive
        // fields are NOT NULL, which is why readEntity reads them without isNull checks.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: onlinePlayListId
                "\"PLAY_LIST_NAME\" TEXT," + // 1: playListName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"COVER_PATH\" TEXT," + // 4: coverPath
                "\"ONLINE_PLAY_LIST_TYPE\" INTEGER," + // 5: onlinePlayListType
                "\"PLAY_LIST_ORDER\" INTEGER NOT NULL ," + // 6: playListOrder
                "\"ONLINE_ADDRESS\" TEXT," + // 7: onlineAddress
                "\"MUSIC_COUNT\" INTEGER NOT NULL );"); // 8: musicCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlinePlayList entity) {
        // The statement is reused, so clearing first matters: a null field skips its bind and must
        // end up NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long onlinePlayListId = entity.getOnlinePlayListId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns a new id on insert.
        if (onlinePlayListId != null) {
            stmt.bindLong(1, onlinePlayListId);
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
 
        OnlinePlayListType onlinePlayListType = entity.getOnlinePlayListType();
        if (onlinePlayListType != null) {
            // A null type is stored as NULL, and readEntity maps NULL back to null without calling
            // the converter.
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }
        stmt.bindLong(7, entity.getPlayListOrder());
 
        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(8, onlineAddress);
        }
        // Bind indices are 1-based, so property ordinal 8 binds at index 9.
        stmt.bindLong(9, entity.getMusicCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlinePlayList entity) {
        // Binds exactly as the DatabaseStatement overload does. Which overload AbstractDao calls
        // depends on the statement type it holds, so both must change together.
        stmt.clearBindings();
 
        Long onlinePlayListId = entity.getOnlinePlayListId();
        if (onlinePlayListId != null) {
            stmt.bindLong(1, onlinePlayListId);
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
 
        OnlinePlayListType onlinePlayListType = entity.getOnlinePlayListType();
        if (onlinePlayListType != null) {
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }
        stmt.bindLong(7, entity.getPlayListOrder());
 
        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(8, onlineAddress);
        }
        stmt.bindLong(9, entity.getMusicCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a row, for example in a
        // joined query; column offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OnlinePlayList readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the cursor columns in order. With an offset of 3, _id
        // is read from column 3 and musicCount from column 11.
        OnlinePlayList entity = new OnlinePlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // onlinePlayListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playListName
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverPath
            cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // onlinePlayListType
            cursor.getLong(offset + 6), // playListOrder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // onlineAddress
            cursor.getInt(offset + 8) // musicCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OnlinePlayList entity, int offset) {
        // Refills an existing instance in place; the transient flags checked, isAll and selected
        // are not touched.
        entity.setOnlinePlayListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setCoverPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOnlinePlayListType(cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setPlayListOrder(cursor.getLong(offset + 6));
        entity.setOnlineAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMusicCount(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OnlinePlayList entity, long rowId) {
        // Gives the in-memory entity the id SQLite assigned, so a later update or delete targets
        // that row.
        entity.setOnlinePlayListId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OnlinePlayList entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getOnlinePlayListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlinePlayList entity) {
        // True once an id is present, whether set by hand or written back after insert.
        return entity.getOnlinePlayListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
