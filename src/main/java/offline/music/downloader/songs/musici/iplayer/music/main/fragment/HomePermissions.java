/*
 * Gates binding the play service on write access to external storage. requestStoragePermission
 * binds at once if access is already granted, or else asks with request code 3; onPermissionResult
 * then finishes that request.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class HomePermissions {
    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    static void requestStoragePermission(HomeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.bindPlayService();
        } else {
            fragment.requestPermissions(storagePermissions, 3);
        }
    }

    static void onPermissionResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        // Only code 3 is handled here. A denial for which Android offers no rationale means
        // further prompts are blocked, so a dialog is shown instead of asking again.
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.bindPlayService();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                fragment.showStoragePermissionDialog();
            } else {
                fragment.requestStoragePermission();
            }
        }
    }
}
