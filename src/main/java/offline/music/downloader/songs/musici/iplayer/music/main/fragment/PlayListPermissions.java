/*
 * Runs two storage-gated actions for any BasePlayListFragment, generic over its IPlayList type.
 * Code 1 binds the play service once access is granted. Code 0 opens the like-all action. Each
 * request method acts directly when access is already held and otherwise asks Android.
 * onPermissionResult maps the returned code back to the action that was waiting, so the codes used
 * in the request calls and in the switch must stay in step.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.Manifest;

import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;

import permissions.dispatcher.PermissionUtils;

final class PlayListPermissions {
    private static final String[] listPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final String[] downloadPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * The type parameter D is only carried through so that any BasePlayListFragment subclass can
     * be passed in.
     */
    static <D extends IPlayList> void requestListPermission(BasePlayListFragment<D> fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), listPermissions)) {
            fragment.bindPlayService();
        } else {
            fragment.requestPermissions(listPermissions, 1);
        }
    }

    static <D extends IPlayList> void requestDownloadPermission(BasePlayListFragment<D> fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), downloadPermissions)) {
            fragment.openLikeAll();
        } else {
            fragment.requestPermissions(downloadPermissions, 0);
        }
    }


    static <D extends IPlayList> void onPermissionResult(BasePlayListFragment<D> fragment, int requestCode, int[] grantResults) {
        // Unknown codes fall through silently. For either code, a denial with no rationale shows
        // the storage hint rather than prompting again, and any other denial goes back to the
        // fragment's requestStoragePermission.
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openLikeAll();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, downloadPermissions)) {
                    fragment.showStoragePermissionHint();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.bindPlayService();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, listPermissions)) {
                    fragment.showStoragePermissionHint();
                } else {
                    fragment.requestStoragePermission();
                }
                break;
        }
    }
}
