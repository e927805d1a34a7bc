/*
 * Builds a short language tag from the default locale.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The default locale as a language tag, e.g. "en-US". */
    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        // Only language and country are used, so scripts and variants are dropped; Locale("fr")
        // gives "fr", and a locale without a country never gets a trailing "-".
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
