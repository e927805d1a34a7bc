/*
 * Groups typed getters and setters over PrefsHelper's preferences file, one key per setting, each
 * with the default returned when the key is unset. Some values are derived from several keys: the
 * download switch, the update checks against the server's versions, and the rate-dialog rule.
 * Lists are stored as JSON strings and parsed with Gson on every read. The default booleans here
 * must match the ones SettingsFragment gives its switch rows.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;

/**
 * Named settings over the one preferences file of PrefsHelper; each value is read with the type it
 * is written with.
 */
public final class AppPreferences {

    /**
     * This default is used until a theme has been saved, in the same "#top,#bottom" form that
     * getCurrentThemeUrl describes.
     */
    private static final String DEFAULT_THEME_URL = "#2a5f8d,#1f2647";
    /** Played time (ms) after which the rate dialog may show. */
    private static final long SCORE_PLAY_TIME = 30 * 60 * 1000L;
    /**
     * Liking three songs is enough on its own to allow the rate dialog.
     */
    private static final int SCORE_FAVORITES = 3;
    /**
     * Ten recorded plays is also enough on its own.
     */
    private static final int SCORE_PLAYS = 10;

    private AppPreferences() {
    }

    // Playing list and track

    public static String getPlayingListId() {
        // An empty string means no playing list has been stored.
        return PrefsHelper.getString("PLAYING_LIST_ID", "");
    }

    public static void setPlayingListId(String playingListId) {
        PrefsHelper.putString("PLAYING_LIST_ID", playingListId);
    }

    public static String getMusicPrimaryKey() {
        return PrefsHelper.getString("MUSIC_PRIMARY_KEY", "");
    }

    public static void setMusicPrimaryKey(String primaryKey) {
        PrefsHelper.putString("MUSIC_PRIMARY_KEY", primaryKey);
    }

    /** PlayMode index; PlayService listens to "play_mode". */
    public static int getPlayMode() {
        // Index 0 is used when no mode has been saved.
        return PrefsHelper.getInt("play_mode", 0);
    }

    public static void setPlayMode(int playMode) {
        PrefsHelper.putInt("play_mode", playMode);
    }

    // Download gate (written by ShieldManager / PreloadService)

    /** True once the download gate has been passed ("DOWN_ENABLE"). */
    public static boolean isDownloadShielded() {
        return PrefsHelper.getBoolean("DOWN_ENABLE", false);
    }

    /** The gate is passed and the server's download switch is on. */
    public static boolean isDownloadEnabled() {
        // Both flags must be true. For example, an open gate with the server switch still unset
        // gives false.
        return isDownloadShielded() && PrefsHelper.getBoolean("PREFS_KEY_SHIELD_DOWNLOAD_SWITCH", false);
    }

    public static boolean isVersionUpgraded(Context context) {
        return PrefsHelper.getBoolean("VERSION_ENABLE", false);
    }

    public static int getPackageConfigState() {
        return PrefsHelper.getInt("PACKAGE_CONFIG_STATE", 0);
    }

    public static void setPackageConfigState(boolean enabled) {
        // The value is stored as 1 or 0, and the getter returns that raw int, with 0 when the key
        // has never been set.
        PrefsHelper.putInt("PACKAGE_CONFIG_STATE", enabled ? 1 : 0);
    }

    /** Install referrer data (JSON object) kept by the attribution code; "{}" when none. */
    public static String getReferrers(Context context) {
        return PrefsHelper.getString("REFERRERS", "{}");
    }

    // Settings

    public static boolean isWifiOnlyDownload() {
        // These defaults (true, false, true, false) are the same ones SettingsFragment's switch
        // rows use for these keys.
        return PrefsHelper.getBoolean("WIFI_DOWNLOAD_ONLY", true);
    }

    public static boolean isVideoWifiOnly() {
        return PrefsHelper.getBoolean("VIDEO_WIFI_ONLY", false);
    }

    public static boolean isFloatWindowEnabled() {
        return PrefsHelper.getBoolean("FLOAT_WINDOW_ENABLE", true);
    }

    public static boolean isLockerEnabled() {
        return PrefsHelper.getBoolean("LOCKER_ENABLE", false);
    }

    /** Downloads use the default quality (DEFAULT_VIDEO_RES_ID) without asking. */
    public static boolean isDefaultQualityEnabled() {
        return PrefsHelper.getBoolean("DEFAULT_QUALITY_ENABLE", false);
    }

    // First runs and versions

    /** Until the first local scan has run ("is_frist", written by LocalMusicScanner). */
    public static boolean isFirstLaunch() {
        return PrefsHelper.getBoolean("is_frist", true);
    }

    public static boolean isFirstOpenApp() {
        return PrefsHelper.getBoolean("FIRST_OPEN_APP", true);
    }

    public static void setFirstOpenDone() {
        PrefsHelper.putBoolean("FIRST_OPEN_APP", false);
    }

    /** The update dialog shows: this version is below the server's mild or force version. */
    public static boolean isForceVersionReached() {
        int version = getVersionCode();
        // The check passes if this build is below either threshold. For example, build 20 with
        // mild 22 and force 0 gives true here, while isForceUpdateRequired gives false.
        return version < PrefsHelper.getInt("mild_version", 0) || version < PrefsHelper.getInt("force_version", 0);
    }

    /** This version is below the server's force version: the app cannot go on without updating. */
    public static boolean isForceUpdateRequired() {
        // An unset force_version defaults to 0, so no update is forced until the server has
        // written one.
        return getVersionCode() < PrefsHelper.getInt("force_version", 0);
    }

    private static int getVersionCode() {
        Context context = AppUtils.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the version counts as 0, which is below any
            // positive server version.
            return 0;
        }
    }

    // Country

    public static String getCountryCode() {
        return PrefsHelper.getString("COUNTRY_CODE", "");
    }

    public static void setCountryCode(String countryCode) {
        PrefsHelper.putString("COUNTRY_CODE", countryCode);
    }

    public static boolean isCountryChanged() {
        return PrefsHelper.getBoolean("COUNTRY_CHANGED", false);
    }

    public static void markCountryChanged() {
        PrefsHelper.putBoolean("COUNTRY_CHANGED", true);
    }

    // Rate dialog (score_switch / score_not_show written by ScoreHelper)

    public static boolean isAlreadyScored() {
        return PrefsHelper.getBoolean("ALREADY_SCORE", false);
    }

    public static void recordFavoriteForScore() {
        // The counter is read, incremented by one and written back, with no upper bound.
        PrefsHelper.putInt("SCORE_FAVORITE_COUNT", PrefsHelper.getInt("SCORE_FAVORITE_COUNT", 0) + 1);
    }

    public static void recordPlayForScore() {
        PrefsHelper.putInt("SCORE_PLAY_COUNT", PrefsHelper.getInt("SCORE_PLAY_COUNT", 0) + 1);
    }

    /** Rating is switched on, not scored yet, and the user has listened or liked enough. */
    public static boolean shouldShowScoreDialog() {
        // Any one of three conditions blocks the dialog: already scored, rating switched off, or
        // "not show" set.
        if (isAlreadyScored() || !PrefsHelper.getBoolean("score_switch", false)
                || PrefsHelper.getBoolean("score_not_show", false)) {
            return false;
        }
        // Any single threshold is enough. For example, 1,800,000 ms of play time passes with no
        // likes or play count at all.
        return PrefsHelper.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0) >= SCORE_PLAY_TIME
                || PrefsHelper.getInt("SCORE_FAVORITE_COUNT", 0) >= SCORE_FAVORITES
                || PrefsHelper.getInt("SCORE_PLAY_COUNT", 0) >= SCORE_PLAYS;
    }

    // Server data

    public static List<OnlineFirstType> getOnlineData() {
        // When nothing is stored, "[]" parses to an empty list.
        return new Gson().fromJson(PrefsHelper.getString("ONLINE_DATA", "[]"),
                new TypeToken<List<OnlineFirstType>>() { }.getType());
    }

    public static void setOnlineData(List<OnlineFirstType> list) {
        PrefsHelper.putString("ONLINE_DATA", new Gson().toJson(list));
    }

    /** One of the YouTube Data API keys the server sent, picked at random; "" when none. */
    public static String getYoutubeApiKey() {
        List<String> keys = new Gson().fromJson(PrefsHelper.getString("YOUTUBE_API_KEYS", "[]"),
                new TypeToken<List<String>>() { }.getType());
        // A key is drawn at random on every call, so repeated calls can return different keys.
        return keys.isEmpty() ? "" : keys.get(new Random().nextInt(keys.size()));
    }

    public static void setYoutubeApiConfig(List<String> keys) {
        PrefsHelper.putString("YOUTUBE_API_KEYS", new Gson().toJson(keys));
    }

    // Themes

    /** The URL (image path or "#top,#bottom" colours) of the theme used last. */
    public static String getCurrentThemeUrl() {
        return PrefsHelper.getString("CURRENT_THEME_URL", DEFAULT_THEME_URL);
    }

    /** The themes the user has used, with their last-used times. */
    public static ArrayList<ThemeItem> getThemeCustomData() {
        // When nothing is stored, the result is an empty list.
        return new Gson().fromJson(PrefsHelper.getString("THEME_CUSTOM_DATA", "[]"),
                new TypeToken<ArrayList<ThemeItem>>() { }.getType());
    }

    /** Uses item as the current theme and keeps it (newest use) in the used-themes list. */
    public static void saveThemeCustomData(ThemeItem item) {
        ArrayList<ThemeItem> items = getThemeCustomData();
        // Removing an equal entry first keeps a theme from appearing twice. The item is then
        // re-added last with a new time.
        items.remove(item);
        item.setLastUsedTime(System.currentTimeMillis());
        items.add(item);
        PrefsHelper.putString("THEME_CUSTOM_DATA", new Gson().toJson(items));
        // The current URL is written last, from the same item, so the current theme is always one
        // that is also in the used list.
        PrefsHelper.putString("CURRENT_THEME_URL", item.getUrl());
    }
}
