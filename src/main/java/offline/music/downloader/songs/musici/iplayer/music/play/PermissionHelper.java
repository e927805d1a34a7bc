/*
 * Guards PlayerBannerFragment's like action behind the storage write permission. If the permission
 * is held, toggleLike runs at once; otherwise it is requested with code 12. handlePermissionResult
 * is fed from the fragment's permission callback. It toggles the like on grant, shows the denial
 * message when the system will not show a rationale, and asks again otherwise.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(final PlayerBannerFragment fragment) {
        if (!PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
            // 12 is the storage permission request code
            fragment.requestPermissions(PERMISSIONS, 12);
        } else {
            fragment.toggleLike(); // Permission is already available.
        }
    }

    static void handlePermissionResult(PlayerBannerFragment fragment, int requestCode,
                                       int[] grantResults) {
        // Results for any other request code belong to other permissions and are ignored.
        if (requestCode != 12) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.toggleLike(); // Permission granted.
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            fragment.showStoragePermissionDenied();
        } else {
            fragment.requestStoragePermission();
        }
    }
}
