/*
 * Initializer implementation whose init ignores the Context and does nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.config.service;

import android.content.Context;

public class NoopInitializer implements Initializer {

    @Override
    public void init(Context context) { }
}
