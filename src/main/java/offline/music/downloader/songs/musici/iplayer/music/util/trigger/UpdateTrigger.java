package offline.music.downloader.songs.musici.iplayer.music.util.trigger;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

/**
 * Counts real plays of one kind and fires once when enough have been played.
 */
public interface UpdateTrigger {

    /** Playback started at time (ms), or stopped (-1). */
    void setPlayStartTime(long time);

    /** Forgets the play being timed. */
    void resetState();

    /** True while the trigger has not fired yet (plays are still counted). */
    boolean shouldShowUpdate(Context context);

    /** The played track changes to music (null: playback ends); the previous play is counted if it was real. */
    void onPlayerChanged(Music music, Context context);
}
