/*
 * Maps Music entities to the MUSIC table with greenDAO. Properties gives each column's index,
 * which is also the cursor offset in readEntity and, plus one, the statement parameter in both
 * bindValues methods, so all four must change together. Enum and metadata fields pass through
 * MusicTypeConverter and StreamMetaDataConverter. Nullable fields are bound only when set, and
 * primitive ones always. The key is the SQLite row id, copied back after insert.
 * _queryPlayList_Musics builds a join query over PlayMusicTable once and reuses it per thread with
 * a new playListId.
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

import com.android.business.video.StreamMetaData;

import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicTypeConverter;
import offline.music.downloader.songs.musici.iplayer.music.dao.StreamMetaDataConverter;

/** 
 * DAO for table "MUSIC".
*/
public class MusicDao extends AbstractDao<Music, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MUSIC";

    /**
     * Properties of entity Music.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column is "_id", which Android cursor adapters
         * expect.
         */
        public final static Property MusicId = new Property(0, Long.class, "musicId", true, "_id");
        /**
         * Typed Integer because the stored value is the ordinal from MusicTypeConverter, so
         * queries compare against ordinals.
         */
        public final static Property MusicType = new Property(1, Integer.class, "musicType", false, "MUSIC_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(3, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(4, String.class, "album", false, "ALBUM");
        public final static Property CoverPath = new Property(5, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DateAdded = new Property(9, long.class, "dateAdded", false, "DATE_ADDED");
        /**
         * Stored as the JSON text made by StreamMetaDataConverter, so queries on it compare
         * strings.
         */
        public final static Property StreamMetaData = new Property(10, String.class, "streamMetaData", false, "STREAM_META_DATA");
        /**
         * Booleans are stored as 0 or 1 in an INTEGER column.
         */
        public final static Property NeedCache = new Property(11, boolean.class, "needCache", false, "NEED_CACHE");
        public final static Property DownloadId = new Property(12, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Downloaded = new Property(13, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * One converter per DAO, used by both bindValues and both readEntity methods.
     */
    private final MusicTypeConverter musicTypeConverter = new MusicTypeConverter();
    private final StreamMetaDataConverter streamMetaDataConverter = new StreamMetaDataConverter();
    /**
     * Built on first use in _queryPlayList_Musics and guarded by synchronized (this).
     */
    private Query<Music> playList_MusicsQuery;

    public MusicDao(DaoConfig config) {
        super(config);
    }
    
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, which
        // DatabaseHelper.onUpgrade relies on.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, because bindValues always binds them and
        // readEntity reads them without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: musicId
                "\"MUSIC_TYPE\" INTEGER," + // 1: musicType
                "\"TITLE\" TEXT," + // 2: title
                "\"ARTIST\" TEXT," + // 3: artist
                "\"ALBUM\" TEXT," + // 4: album
                "\"COVER_PATH\" TEXT," + // 5: coverPath
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"PATH\" TEXT," + // 7: path
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 9: dateAdded
                "\"STREAM_META_DATA\" TEXT," + // 10: streamMetaData
                "\"NEED_CACHE\" INTEGER NOT NULL ," + // 11: needCache
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 12: downloadId
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 13: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Null fields are skipped, not bound; clearing first makes them NULL instead of keeping a
        // value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            // When musicId is null the parameter stays NULL, and SQLite assigns a new row id on
            // insert.
            stmt.bindLong(1, musicId);
        }
 
        MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            // Ordinal from the converter, for example the second constant becomes 1.
            stmt.bindLong(2, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(6, coverPath);
        }
        // Primitives are always bound, so zero is stored as 0, never NULL.
        stmt.bindLong(7, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            // Stored as JSON text; reading parses it back in readEntity.
            stmt.bindString(11, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        // Booleans become 1 or 0; readEntity reads any non-zero value as true.
        stmt.bindLong(12, entity.getNeedCache() ? 1L: 0L);
        stmt.bindLong(13, entity.getDownloadId());
        stmt.bindLong(14, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        stmt.clearBindings();
 
        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }
 
        MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(2, musicTypeConverter.convertToDatabaseValue(musicType));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(6, coverPath);
        }
        stmt.bindLong(7, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        stmt.bindLong(9, entity.getFileSize());
        stmt.bindLong(10, entity.getDateAdded());
 
        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(11, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }
        stmt.bindLong(12, entity.getNeedCache() ? 1L: 0L);
        stmt.bindLong(13, entity.getDownloadId());
        stmt.bindLong(14, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, which is non-zero when
        // the row follows other joined columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its property index; for example, with offset 0, title
        // comes from column 2.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // musicType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artist
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // album
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverPath
            cursor.getLong(offset + 6), // duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.getLong(offset + 8), // fileSize
            cursor.getLong(offset + 9), // dateAdded
            cursor.isNull(offset + 10) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 10)), // streamMetaData
            cursor.getShort(offset + 11) != 0, // needCache
            cursor.getInt(offset + 12), // downloadId
            cursor.getShort(offset + 13) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Fills an existing entity in place, with the same column mapping as the constructor call
        // above.
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicType(cursor.isNull(offset + 1) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
        entity.setDateAdded(cursor.getLong(offset + 9));
        entity.setStreamMetaData(cursor.isNull(offset + 10) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setNeedCache(cursor.getShort(offset + 11) != 0);
        entity.setDownloadId(cursor.getInt(offset + 12));
        entity.setDownloaded(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's row id, so the insert's row id is the new
        // musicId.
        entity.setMusicId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Music entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // greenDAO's save() updates when this is true and inserts otherwise.
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The key is mutable through setMusicId, so greenDAO may update entities in place.
        return true;
    }
    
    /** Internal query to resolve the "musics" to-many relationship of PlayList. */
    public List<Music> _queryPlayList_Musics(Long playListId) {
        // The lock makes sure only one thread builds the shared query.
        synchronized (this) {
            if (playList_MusicsQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // Joins PlayMusicTable rows whose MusicId equals Music's key, and keeps those for
                // the given play list.
                queryBuilder.join(PlayMusicTable.class, PlayMusicTableDao.Properties.MusicId)
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(playListId));
                playList_MusicsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter here does not change a
        // query that another thread is using.
        Query<Music> query = playList_MusicsQuery.forCurrentThread();
        // Parameter 0 is the PlayListId condition; it replaces the id the query was first built
        // with.
        query.setParameter(0, playListId);
        return query.list();
    }

}
