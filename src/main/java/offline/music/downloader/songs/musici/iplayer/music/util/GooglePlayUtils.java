/*
 * Google Play services checks and the YouTube import's account screens, all started from a
 * Fragment so that results come back to its onActivityResult. Availability is tested by looking up
 * the Play services package, and a missing package is handled by opening its store page.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

/**
 * Google Play services checks and the account / authorization screens of the YouTube import.
 * Request codes: 1000 account chooser, 1001 Play services, 1002 authorization recovery.
 */
public final class GooglePlayUtils {

    private static final String GMS_PACKAGE = "com.google.android.gms";

    private GooglePlayUtils() {
    }

    /**
     * This only tests that the package is installed, not its version or state; the fragment must
     * be attached, since getActivity is dereferenced.
     */
    public static boolean isPlayServicesAvailable(Fragment fragment) {
        try {
            fragment.getActivity().getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Offers to install Google Play services. */
    public static void checkPlayServices(Activity activity) {
        if (activity != null) {
            // A null activity is ignored, so no store page opens.
            Navigator.openMarketPage(activity, GMS_PACKAGE);
        }
    }

    public static void startRequestIntent(Fragment fragment, GoogleAccountCredential credential) {
        // credential's account chooser; the chosen account name comes back under request code
        // 1000.
        fragment.startActivityForResult(credential.newChooseAccountIntent(), 1000);
    }

    public static void startRecoveryIntent(Fragment fragment, UserRecoverableAuthIOException exception) {
        // The exception's own intent asks the user to grant access, and the answer comes back
        // under request code 1002.
        fragment.startActivityForResult(exception.getIntent(), 1002);
    }
}
