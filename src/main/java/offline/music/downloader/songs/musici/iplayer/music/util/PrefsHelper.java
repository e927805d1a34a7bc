/*
 * Wraps one private SharedPreferences file, prefs_data_name, behind static typed getters and
 * setters used across the app. init must be called before the first read or write. getPreferences
 * opens the file lazily from the stored application context, and that context is null until init
 * runs.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences preferences ;

    private static Context appContext;



    public static void init (Context context) {
        // Storing the application context instead of the passed one keeps no Activity reachable
        // from this static field.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls open the preferences only once.
     */
    public static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("prefs_data_name", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Every getter returns the given default when the key is absent.
     */
    public static boolean getBoolean (String key, boolean defValue) {
        return getPreferences().getBoolean(key,defValue);
    }

    public static void putBoolean (String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to reads that
        // follow immediately.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt (String key, int defValue) {
        return getPreferences().getInt(key,defValue);
    }

    public static void putInt (String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong (String key, long defValue) {
        return getPreferences().getLong(key,defValue);
    }

    public static void putLong (String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static String getString (String key, String value) {
        return getPreferences().getString(key, value);
    }

    public static void putString (String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static float getFloat (String key, float value) {
        return getPreferences().getFloat(key, value);
    }

    public static void putFloat (String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

}
