package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences preferences ;

    private static Context appContext;



    public static void init (Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("prefs_data_name", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean getBoolean2 (String key, boolean defValue) {
        return getPreferences().getBoolean(key,defValue);
    }

    public static void putBoolean2 (String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt2 (String key, int defValue) {
        return getPreferences().getInt(key,defValue);
    }

    public static void putInt2 (String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong2 (String key, long defValue) {
        return getPreferences().getLong(key,defValue);
    }

    public static void putLong2 (String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static String getString2 (String key, String value) {
        return getPreferences().getString(key, value);
    }

    public static void putString2 (String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static float getFloat2 (String key, float value) {
        return getPreferences().getFloat(key, value);
    }

    public static void putFloat2 (String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

}
