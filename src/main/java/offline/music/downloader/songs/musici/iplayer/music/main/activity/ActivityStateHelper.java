/*
 * Copies MainActivity's two dialog flags, for the forced update dialog and the rating dialog, into
 * the saved-instance Bundle and back, so a recreated activity does not offer either dialog again.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.activity;

import android.os.Bundle;

/**
 * Saves and restores the dialog state of MainActivity
 */

public class ActivityStateHelper {

    static void saveState(MainActivity activity, Bundle outState) {
        outState.putBoolean("mIsUpdateDialogShowed", activity.updateDialogShown);
        outState.putBoolean("mIsScoreShowed", activity.scoreShown);
    }

    /**
     * A key missing from the Bundle reads back as false, so the matching dialog can be offered
     * again.
     */
    static void restoreState(MainActivity activity, Bundle savedInstanceState) {
        activity.updateDialogShown = savedInstanceState.getBoolean("mIsUpdateDialogShowed");
        activity.scoreShown = savedInstanceState.getBoolean("mIsScoreShowed");
    }
}
