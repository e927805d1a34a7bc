/*
 * A ContentProvider registered under the "media" authority that plays the device's MediaStore
 * audio table for Robolectric runs, where none exists. install() creates it, which makes onCreate
 * build the table in an in-memory SQLite database that lives only as long as the provider. Tests
 * call index() for each file the system would have scanned; insert writes the row and notifies
 * content observers, so the app's observers and its queries against the audio URI see the files.
 * Only audio URIs answer queries and deletes, and update changes nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The host's part for the local-music tests: the device's MediaStore audio table (authority "media"), which the
 * system's media scanner fills. Robolectric has no MediaStore provider, so the tests index files through this one.
 */
public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static DeviceMediaStore install() {
        // Registering under "media" routes the app's MediaStore audio queries to this provider.
        return Robolectric.buildContentProvider(DeviceMediaStore.class).create("media").get();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each test starts with an empty audio table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, _data TEXT, _display_name TEXT, _size INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, title_key TEXT)");
        return true;
    }

    /** What the media scanner does for one file: reads its tags (here given) and adds the row; observers hear of it. */
    public Uri index(File file, String title, String artist, long durationMs) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // title_key is filled with the lowercased title.
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("artist_id", 1);
        values.put("album", "Album");
        values.put("album_id", 1);
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        values.put("duration", durationMs);
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", System.currentTimeMillis() / 1000);
        return insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static boolean isAudio(Uri uri) {
        // Prefix match on the path, so both the audio collection URI and a row URI under it count
        // as audio.
        return uri.getPath() != null && uri.getPath().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return isAudio(uri) ? db.query("audio", projection, selection, selectionArgs, null, null, sortOrder) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row always goes into the audio table, whatever URI is given; the new id becomes the
        // row's URI.
        long id = db.insert("audio", null, values);
        Uri row = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        // This change notice is what wakes the app's content observers, e.g. the library picking
        // up a newly indexed song.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return isAudio(uri) ? db.delete("audio", selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
