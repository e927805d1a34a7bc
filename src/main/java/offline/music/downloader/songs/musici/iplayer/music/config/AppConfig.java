package offline.music.downloader.songs.musici.iplayer.music.config;

import java.util.Locale;

/**
 * App-wide settings held in memory.
 */
public final class AppConfig {

    /** The system's language and country, kept up to date while the app shows another language. */
    public static final SystemLocale defaultLocale = new SystemLocale();

    private AppConfig() {
    }

    public static final class SystemLocale {
        private String language = Locale.getDefault().getLanguage();
        private String country = Locale.getDefault().getCountry();

        public String getLanguage() {
            return language;
        }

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
