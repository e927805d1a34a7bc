/*
 * Gates the theme image picker behind read access to external storage: requestStorage opens the
 * picker when access is already held and otherwise asks for it with request code 16.
 * handlePermissionResult opens the picker on a grant, or else shows an explanation prompt or a
 * denied dialog.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.fragment;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissions {
    private static final String[] STORAGE_PERMISSIONS =
            {Manifest.permission.READ_EXTERNAL_STORAGE};

    static void requestStorage(ThemeFragment fragment) {
        // the Context cast selects the permission-check overload
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.openThemePicker();
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, 16);
        }

    }

    static void handlePermissionResult(ThemeFragment fragment, int requestCode,
                                       int[] grantResults) {
        // Results for any other request code are ignored, so this value must stay equal to the one
        // passed in requestStorage.
        if (requestCode == 16) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openThemePicker();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                    fragment.requestStoragePermission();
                } else {
                    fragment.showPermissionDeniedDialog();
                }
            }
        }
    }
}
