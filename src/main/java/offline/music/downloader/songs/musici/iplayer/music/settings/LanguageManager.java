/*
 * Keeps the app's language choice. It holds a fixed list with "Auto" first, stores the picked item
 * as JSON under SAVED_LANGUAGE, and pushes the resulting Locale into a Context's resources. When
 * no language is saved, or the saved one is "Auto", the locale comes from AppConfig.defaultLocale.
 * saveLanguage writes the choice first and then calls applyLocale, which re-reads it through
 * getSavedLanguage.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import offline.music.downloader.songs.musici.iplayer.music.config.AppConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.CountryItem;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * The app's language: "Auto" (the system's) or one picked in the settings, applied to the resources.
 */
public final class LanguageManager {

    private static final String KEY = "SAVED_LANGUAGE";
    private static final LanguageManager INSTANCE = new LanguageManager();
    private final List<CountryItem> languages = new ArrayList<>();

    private LanguageManager() {
        // The first entry is the "Auto" item. It has empty codes and isAutoSystem true, and the
        // lookups below recognise it by that flag.
        languages.add(new CountryItem("", "", "", "", true));
        languages.add(new CountryItem("US", "en", "English", "Language", false));
        // "zh" appears twice, once for CN and once for TW. A match on the language code alone
        // cannot tell the two apart.
        languages.add(new CountryItem("CN", "zh", "简体中文", "语言", false));
        languages.add(new CountryItem("TW", "zh", "繁體中文", "語言", false));
        languages.add(new CountryItem("ES", "es", "Español", "Idioma", false));
        languages.add(new CountryItem("BR", "pt", "Português", "Idioma", false));
        languages.add(new CountryItem("FR", "fr", "Français", "Langue", false));
        languages.add(new CountryItem("DE", "de", "Deutsch", "Sprache", false));
        languages.add(new CountryItem("RU", "ru", "Русский", "Язык", false));
        languages.add(new CountryItem("ID", "in", "Bahasa Indonesia", "Bahasa", false));
        languages.add(new CountryItem("JP", "ja", "日本語", "言語", false));
        languages.add(new CountryItem("KR", "ko", "한국어", "언어", false));
        languages.add(new CountryItem("SA", "ar", "العربية", "اللغة", false));
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /** The languages offered in the settings, "Auto" first. */
    public List<CountryItem> getLanguages() {
        // This returns the live list, not a copy, so checked flags set by callers stay on these
        // shared items.
        return languages;
    }

    /**
     * The match is on the language code only, ignores case, and skips "Auto". For example, "ZH"
     * matches the CN entry and returns true, while an empty string never matches.
     */
    public boolean containsLanguage(String language) {
        for (CountryItem item : languages) {
            if (!item.isAutoSystem() && item.getShortLanguage().equalsIgnoreCase(language)) {
                return true;
            }
        }
        return false;
    }

    /** No language has been picked, or "Auto" was. */
    public boolean isSystemLocale() {
        // When nothing has been stored, the parse yields null, and that counts as the system
        // locale.
        CountryItem saved = new Gson().fromJson(PrefsHelper.getString(KEY, ""), CountryItem.class);
        return saved == null || saved.isAutoSystem();
    }

    /** The language in use; for "Auto" the system's language and country. */
    public static CountryItem getSavedLanguage() {
        CountryItem saved = new Gson().fromJson(PrefsHelper.getString(KEY, ""), CountryItem.class);
        if (saved == null || saved.isAutoSystem()) {
            // A fresh item is built on each call. It takes country and language from the default
            // locale, has empty display names, and keeps isAutoSystem true so callers can still
            // recognise "Auto".
            return new CountryItem(AppConfig.defaultLocale.getCountry(), AppConfig.defaultLocale.getLanguage(), "", "", true);
        }
        return saved;
    }

    /** Stores item as the app's language and applies it to context. */
    public void saveLanguage(Context context, CountryItem item) {
        // The whole item is serialised to JSON, including its checked flag as it stood when saved.
        PrefsHelper.putString(KEY, new Gson().toJson(item));
        applyLocale(context);
    }

    /** Puts the language in use into context's resources (and the default locale). */
    public void applyLocale(Context context) {
        CountryItem item = getSavedLanguage();
        // The locale is built as language then country. For example, the TW entry gives
        // Locale("zh", "TW").
        Locale locale = new Locale(item.getShortLanguage(), item.getShortName());
        // Besides the resources, this also changes the process-wide default locale, so later
        // Locale-dependent formatting follows the choice.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only the resources of the Context passed in are updated. Screens that are already built
        // keep their old text until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
