/*
 * Runs two storage-gated actions for the artist songs fragment. The list path calls
 * checkMusicEntity and uses request code 11. The download path calls loadDownLoadResult and uses
 * code 10. Each request method acts at once when access is held, and otherwise asks Android.
 * onPermissionResult matches the returned code to pick which action to resume.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class OnlineArtistSongsPermissions {
    /**
     * Both arrays hold the same single permission; they are kept apart only so each flow names its
     * own array when checking for a rationale.
     */
    private static final String[] downloadPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final String[] listPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    static void requestListPermission(OnlineArtistSongsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), listPermissions)) {
            fragment.checkMusicEntity();
        } else {
            fragment.requestPermissions(listPermissions, 11);
        }
    }

    static void requestDownloadPermission(OnlineArtistSongsFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), downloadPermissions)) {
            fragment.loadDownLoadResult();
        } else {
            fragment.requestPermissions(downloadPermissions, 10);
        }
    }

    static void onPermissionResult(OnlineArtistSongsFragment fragment, int requestCode, int[] grantResults) {
        // Codes other than 10 and 11 are ignored. Both cases share one denial handling: with no
        // rationale to show, the denied notice appears; otherwise the fragment's
        // requestStoragePermission is called, whichever flow failed.
        switch (requestCode) {
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.loadDownLoadResult();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, downloadPermissions)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.checkMusicEntity();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, listPermissions)) {
                    fragment.showStoragePermissionDenied();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
        }
    }
}
