/*
 * Checks the GET_ACCOUNTS permission for LikingMusicFragment and sends the outcome back to it.
 * requestPermission calls bindPlayService at once when the permission is held, and otherwise asks
 * for it with request code 5. handlePermissionResult acts only on that code: a grant starts the
 * import, and a denial shows the denied dialog or asks again.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class LikingMusicPermissions {
    private static final String[] PERMISSIONS = {"android.permission.GET_ACCOUNTS"};

    static void requestPermission(LikingMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.bindPlayService();
        } else {
            fragment.requestPermissions(PERMISSIONS, 5);
        }
    }

    static void handlePermissionResult(LikingMusicFragment fragment, int requestCode,int[] grantResults) {
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.bindPlayService();
            } else {
                // A false rationale after a denial means no further system prompt, so
                // showPermissionDeniedDialog is used.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                    fragment.showPermissionDeniedDialog();
                } else {
                    fragment.requestAccountPermission();
                }
            }
        }
    }
}
