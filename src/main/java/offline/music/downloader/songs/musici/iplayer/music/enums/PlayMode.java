/*
 * Playback modes, each tied to a string resource for its title.
 */
package offline.music.downloader.songs.musici.iplayer.music.enums;

import offline.music.downloader.songs.musici.iplayer.music.R;

public enum PlayMode {
    LOOP(R.string.play_mode_loop),
    SHUFFLE(R.string.play_mode_shuffle),
    SINGLE(R.string.play_mode_one);

    public int titleResId;

    PlayMode(int titleResId) {
        this.titleResId = titleResId;
    }

    public static PlayMode fromIndex(int index) {
        PlayMode[] values = values();
        // Any index outside 0 to 2 falls back to LOOP: -1 or 3 both give LOOP, while 1 gives
        // SHUFFLE.
        if (index > values.length - 1 || index < 0) {
            return LOOP;
        }
        return values[index];
    }
}
