/*
 * Checks runtime permissions and shows an explanatory dialog through DialogManager. After the
 * dialog's result, the code either runs a caller's action or opens the app settings screen.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;

public class PermissionUtils {
    /**
     * Returns true only when the permission is granted to this app.
     */
    public static boolean hasPermission(Context context, String permission) {

        if (ContextCompat.checkSelfPermission(context,
            permission)
            == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the action first and then reports whether the permission is still missing. A null
     * context or runnable, or an empty permission, returns false without running anything.
     */
    public static boolean runAndCheckPermissionDenied(Context context, Runnable runnable,String permission) {
        if (context == null || runnable == null || TextUtils.isEmpty(permission)){
            return false;
        }
        runnable.run();
        return !hasPermission(context, permission);
    }

    /**
     * The dialog's click listener does nothing. Its result callback runs the given action, and
     * requestCode is passed on to the dialog.
     */
    public static void requestPermission(Activity activity, int requestCode, Runnable runnable){
        DialogManager.showTextResourceDialog(activity, new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }
        }, new BaseDialog.ResultCallback() {
            @Override
            public void onResult(Object obj) {
                runnable.run();
            }
        }, requestCode);
    }

    /**
     * Shows the same dialog, but its result callback opens the app settings through Navigator
     * instead of running an action.
     */
    public static void requestPermission(Activity activity,int requestCode){
        DialogManager.showTextResourceDialog(activity, new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }
        }, new BaseDialog.ResultCallback() {
            @Override
            public void onResult(Object obj) {
                Navigator.openAppSettings();
            }
        }, requestCode);
    }

}
