// Stand-in for the maker's library class com.android.business.prefs.Preferences (not served by any registry): the
// maker library's settings, kept in the application's default SharedPreferences.
package com.android.business.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.business.application.BaseApplication;

public class Preferences {
    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication());
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }
}
