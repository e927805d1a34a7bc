/*
 * Hands out the two play counters behind the UpdateTrigger interface.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.trigger;

import offline.music.downloader.songs.musici.iplayer.music.stats.ScPlayStat;
import offline.music.downloader.songs.musici.iplayer.music.stats.YtPlayStat;

public final class UpdateTriggerFactory {

    private UpdateTriggerFactory() {
    }

    /** SoundCloud plays. */
    public static UpdateTrigger getAltTrigger() {
        // Each call creates a new instance, so two callers never share one object.
        return new ScPlayStat();
    }

    /** YouTube (and web page) plays. */
    public static UpdateTrigger getDefaultTrigger() {
        return new YtPlayStat();
    }
}
