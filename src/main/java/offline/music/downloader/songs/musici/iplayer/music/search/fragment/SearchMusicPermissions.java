/*
 * Runs the fragment's like action behind the write-external-storage permission. requestPermission
 * likes the selected music at once if the permission is already held, or asks for it under request
 * code 13. The fragment must pass its permission result to onPermissionResult to finish the flow.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class SearchMusicPermissions {
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermission(SearchMusicResultFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.likeSelectedMusic();
        } else {
            fragment.requestPermissions(permissions, 13);
        }
    }

    static void onPermissionResult(SearchMusicResultFragment fragment, int requestCode,  int[] grantResults) {
        if (requestCode == 13) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.likeSelectedMusic();
            } else {
                // On denial, showPermissionRationale runs when the platform reports no rationale
                // is due; otherwise requestStoragePermission runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                    fragment.showPermissionRationale();
                } else {
                    fragment.requestStoragePermission();
                }
            }
        }
    }
}
