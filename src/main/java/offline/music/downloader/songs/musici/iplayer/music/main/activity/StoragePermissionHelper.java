/*
 * Requests WRITE_EXTERNAL_STORAGE for MainActivity under request code 7 and sends the result back
 * to it. A grant calls onStoragePermissionGranted, a refusal the system still lets the app explain
 * calls showStoragePermissionRationale, and any other refusal calls onStoragePermissionDenied.
 * When the permission is already held, requestStoragePermission skips the system prompt entirely.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.activity;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Method or logic for helping main pages to ask for permissions
 */
final class StoragePermissionHelper {

    private final static String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 7);
        }
    }

    static void handleStoragePermissionResult(MainActivity activity, int requestCode,
                                              @NonNull int[] grantResults) {
        // Results with any other code are ignored, so this must stay equal to the code used in
        // requestStoragePermission.
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onStoragePermissionGranted();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.showStoragePermissionRationale();
                } else {
                    activity.onStoragePermissionDenied();
                }
            }
        }
    }

}
