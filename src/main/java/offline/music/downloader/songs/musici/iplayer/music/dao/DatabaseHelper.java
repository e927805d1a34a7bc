/*
 * Opens the music database through DaoMaster's helper; on a schema upgrade it creates tables that
 * are missing and leaves existing ones, rows and columns alike, as they were.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoMaster;

/**
 * Opens the music database. An upgrade keeps the saved rows and only adds missing tables.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists true, tables that already exist are not touched, so old and new
        // versions take the same path.
        DaoMaster.createAllTables(db, true);
    }
}
