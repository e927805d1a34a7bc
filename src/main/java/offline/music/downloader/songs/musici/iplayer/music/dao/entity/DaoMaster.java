/*
 * Sets up the greenDAO database at schema version 1 by creating or dropping the tables of four DAO
 * classes. It registers each DAO class so that its config lands in the inherited config map, and
 * hands out DaoSession objects built on that map. OpenHelper creates all four tables when the
 * database file is first made. DevOpenHelper handles a version change by dropping those tables and
 * creating them again empty, so stored rows are lost. newDevSession chains the steps: it opens a
 * writable database through DevOpenHelper, wraps it in a DaoMaster and opens a session-scoped
 * DaoSession.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster  extends AbstractDaoMaster {
    /**
     * Passed to the helpers and to the base class; raising it makes the Android helper call
     * onUpgrade on existing database files, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each DAO skips tables that already exist; onCreate passes false
     * because the file is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicDao.createTable(db, ifNotExists);
        OnlinePlayListDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        PlayMusicTableDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MusicDao.dropTable(db, ifExists);
        OnlinePlayListDao.dropTable(db, ifExists);
        PlayListDao.dropTable(db, ifExists);
        PlayMusicTableDao.dropTable(db, ifExists);
    }

    /**
     * Each call opens its own helper and database handle, and the session uses Session identity
     * scope, so loaded entities stay cached until clear is called.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering a DAO class builds its DaoConfig into daoConfigMap; DaoSession looks up exactly
     * these four classes, so a class left out here gives a null config there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MusicDao.class);
        registerDaoClass(OnlinePlayListDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(PlayMusicTableDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Dropping with ifExists true tolerates tables that are missing, and onCreate then
         * rebuilds all four tables empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
