/*
 * Holds the system language and country in memory for the whole process, read once when the class
 * loads and changed only through the setters.
 */
package offline.music.downloader.songs.musici.iplayer.music.config;

import android.content.res.Resources;

/**
 * App-wide settings held in memory.
 */
public final class AppConfig {

    /** The system's language and country, kept up to date while the app shows another language. */
    public static final SystemLocale defaultLocale = new SystemLocale();

    /**
     * Only static members, so no instances.
     */
    private AppConfig() {
    }

    /**
     * Mutable holder; both values start from Resources.getSystem() when AppConfig is first loaded.
     */
    public static final class SystemLocale {
        // the system's, not the default locale, which the app's saved language may already have replaced
        private String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        private String country = Resources.getSystem().getConfiguration().locale.getCountry();

        public String getLanguage() {
            return language;
        }

        /**
         * Callers update this when the system locale changes, so later reads see the new system
         * value.
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
