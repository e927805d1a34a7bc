/*
 * Gates the fragment's startYoutubeImport on the GET_ACCOUNTS permission. The import starts
 * immediately when the permission is held, or else a request goes out with code 9;
 * onPermissionResult resolves it.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class MyLibraryPermissions {
    private static final String[] accountPermissions = {
            Manifest.permission.GET_ACCOUNTS,
    };

    static void requestAccountsPermission(MyLibraryFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), accountPermissions)) {
            fragment.startYoutubeImport();
        } else {
            fragment.requestPermissions(accountPermissions, 9);
        }
    }

    static void onPermissionResult(MyLibraryFragment fragment, int requestCode, int[] grantResults) {
        // Code 9 must match the one used in requestAccountsPermission. A denial with no rationale
        // shows the denied notice, and any other denial goes back to the fragment's
        // requestAccountPermission.
        if (requestCode == 9) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startYoutubeImport();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, accountPermissions)) {
                fragment.showPermissionDenied();
            } else {
                fragment.requestAccountPermission();
            }
        }
    }
}
