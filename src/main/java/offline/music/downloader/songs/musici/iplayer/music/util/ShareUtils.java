/*
 * Hands plain text to other apps through the system chooser.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.content.Intent;

public final class ShareUtils {

    private ShareUtils() {
    }

    /** Opens the system share sheet with text. */
    public static void shareText(Activity activity, String text) {
        // A null activity is ignored instead of being used to start the chooser.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
