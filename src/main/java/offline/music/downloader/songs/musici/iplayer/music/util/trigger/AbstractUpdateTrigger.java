/*
 * Counts plays that lasted long enough and fires once when the count hits a limit, keeping the
 * count and the current play's start time in PrefsHelper under keys that each subclass names.
 * onPlayerChanged drives it: it judges the previous track against its stored start time, bumps the
 * count, then starts timing the new track. setPlayStartTime and resetState adjust the stored time
 * between those calls.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.trigger;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * An UpdateTrigger over two prefs: the count of real plays (getPlayCountKey) and the start time of
 * the play being timed (getTimeKey). A play is real when at least half of the track was played;
 * onUpdateTriggered() runs when the count reaches getMaxPlayCount().
 */
public abstract class AbstractUpdateTrigger implements UpdateTrigger {

    /**
     * The track being timed; it is held in memory only, so after the process restarts the first
     * change cannot count the earlier play.
     */
    private Music playing;

    public abstract void onUpdateTriggered();

    public abstract int getMaxPlayCount();

    public abstract String getPlayCountKey();

    public abstract String getTimeKey();

    @Override
    public void setPlayStartTime(long time) {
        PrefsHelper.putLong(getTimeKey(), time);
    }

    @Override
    public void resetState() {
        playing = null;
        PrefsHelper.putLong(getTimeKey(), -1);
    }

    @Override
    public boolean shouldShowUpdate(Context context) {
        // True until the stored count reaches the maximum; a missing count reads as 0.
        return PrefsHelper.getInt(getPlayCountKey(), 0) < getMaxPlayCount();
    }

    @Override
    public void onPlayerChanged(Music music, Context context) {
        long start = PrefsHelper.getLong(getTimeKey(), -1);
        // The previous play counts only with a track in memory and a positive start time, since -1
        // marks none. If getDuration() returns 200000, at least 100000 ms must have passed since
        // start.
        if (playing != null && start > 0 && System.currentTimeMillis() - start >= playing.getDuration() / 2) {
            int count = PrefsHelper.getInt(getPlayCountKey(), 0) + 1;
            PrefsHelper.putInt(getPlayCountKey(), count);
            // Equality, not >=, makes onUpdateTriggered run once: the count keeps rising past the
            // maximum without firing again.
            if (count == getMaxPlayCount()) {
                onUpdateTriggered();
            }
        }
        playing = music;
        // A null track stores -1, so the next change counts nothing.
        PrefsHelper.putLong(getTimeKey(), music == null ? -1 : System.currentTimeMillis());
    }
}
