/*
 * Gates the fragment's startMusicScan on the GET_ACCOUNTS permission. The method runs at once if
 * the permission is held, or else requests it with code 8; onPermissionResult then completes that
 * request.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class MePermissions {
    private static final String[] accountPermissions = {
            Manifest.permission.GET_ACCOUNTS,
    };

    static void requestAccountsPermission(MeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), accountPermissions)) {
            fragment.startMusicScan();
        } else {
            fragment.requestPermissions(accountPermissions, 8);
        }
    }

    static void onPermissionResult(MeFragment fragment, int requestCode, int[] grantResults) {
        // Only code 8 is handled. A grant runs the scan. A blocked prompt (no rationale) shows the
        // account dialog, and any other denial hands back to the fragment's
        // requestImportPermission.
        if (requestCode == 8) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startMusicScan();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, accountPermissions)) {
                fragment.showAccountDialog();
            } else {
                fragment.requestImportPermission();
            }
        }
    }
}
