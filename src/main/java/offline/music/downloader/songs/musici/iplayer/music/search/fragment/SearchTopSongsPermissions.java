/*
 * Guards the top-songs download behind the write-external-storage permission. requestPermission
 * calls bindPlayService straight away if the permission is held, or else requests it under code
 * 15. onPermissionResult, fed from the fragment's onRequestPermissionsResult, retries
 * bindPlayService on grant.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class SearchTopSongsPermissions {
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermission(SearchTopSongsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.bindPlayService();
        } else {
            fragment.requestPermissions(permissions, 15);
        }
    }

    static void onPermissionResult(SearchTopSongsFragment fragment, int requestCode,  int[] grantResults) {
        if (requestCode == 15) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.bindPlayService();
            } else {

                // A denial with no rationale due shows the denial dialog; otherwise
                // requestStoragePermission shows a dialog whose action re-enters
                // requestPermission.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                    fragment.showPermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
            }
        }
    }
}
