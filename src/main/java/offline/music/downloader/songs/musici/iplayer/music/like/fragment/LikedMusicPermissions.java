/*
 * Checks the GET_ACCOUNTS permission for LikedMusicFragment and sends the outcome back to it.
 * requestPermission starts the YouTube import at once when the permission is held, and otherwise
 * asks for it with request code 4. handlePermissionResult acts only on that code: a grant imports,
 * and a denial either shows the account dialog or asks again.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.fragment;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class LikedMusicPermissions {
    private static final String[] PERMISSIONS = {"android.permission.GET_ACCOUNTS"};

    static void requestPermission(LikedMusicFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.startYoutubeImport();
        } else {
            fragment.requestPermissions(PERMISSIONS, 4);
        }
    }

    static void handlePermissionResult(LikedMusicFragment fragment, int requestCode,int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startYoutubeImport();
            } else {
                // A false rationale after a denial means the system will not prompt again, so a
                // dialog is shown instead.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
                    fragment.showAccountPermissionDialog();
                } else {
                    fragment.requestAccountPermission();
                }
            }
        }
    }
}
