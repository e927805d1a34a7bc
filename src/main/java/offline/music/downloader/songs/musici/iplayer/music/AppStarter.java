/*
 * Holds one shared Initializer, created once when the class loads as a NoopInitializer and exposed
 * as a final static field.
 */
package offline.music.downloader.songs.musici.iplayer.music;

import offline.music.downloader.songs.musici.iplayer.music.config.service.Initializer;
import offline.music.downloader.songs.musici.iplayer.music.config.service.NoopInitializer;

public final class AppStarter {
    public static final Initializer initializer;
    static {
        initializer = new NoopInitializer();
    }
}
