/*
 * Opens the user's mail app addressed to a given address, with a toast fallback.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class EmailHelper {

    private EmailHelper() {
    }

    /** Opens a mail app to write to address. */
    public static void sendEmail(Activity activity, String address) {
        // ACTION_SENDTO with a mailto: Uri is answered only by mail apps, not by other share
        // targets.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no mail app installed, the address is shown in a toast so that the user can
            // still write by hand.
            ToastUtils.showToast(address);
        }
    }
}
