/*
 * Runs the record fragment's import behind the get-accounts permission. requestPermission starts
 * the import when the permission is already held, or asks for it under request code 14. The
 * fragment's permission result must be forwarded to onPermissionResult, which starts the import on
 * grant.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class SearchRecordPermissions {
    private static final String[] permissions = new String[]{Manifest.permission.GET_ACCOUNTS};

    static void requestPermission(SearchRecordFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.startImport();
        } else {
            fragment.requestPermissions(permissions, 14);
        }
    }

    static void onPermissionResult(SearchRecordFragment fragment, int requestCode,  int[] grantResults) {
        // Results under any other request code are ignored.
        if (requestCode == 14) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startImport();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                    fragment.showPermissionDialog();
                } else {
                    fragment.requestImportPermission();
                }
            }
        }
    }
}
