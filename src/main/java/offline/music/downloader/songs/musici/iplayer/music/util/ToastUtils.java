/*
 * Shows short toasts through one reused Toast, so a new message replaces the text of the current
 * one. Long toasts go through a second instance whose window type is changed by reflection before
 * it is shown.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Method;

public class ToastUtils {
    /**
     * Both toasts are created once, from the application context, and kept for the life of the
     * process.
     */
    private static Toast toast;
    private static Toast systemToast;

    private static Toast getToast() {
        if (toast == null) {
            // Created lazily with empty text; each showToast sets the text before showing.
            toast = Toast.makeText(AppUtils.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void showToast (int messageId) {
        getToast().setText(messageId);
        getToast().show();
    }

    public static void showToast (String msg) {
        getToast().setText(msg);
        getToast().show();
    }

    public static void showSystemToast(int messageId) {
        try {
            if (systemToast == null) {
                systemToast = Toast.makeText(AppUtils.getAppContext(), "", Toast.LENGTH_LONG);
            }
            // the window params are only reachable through reflection
            Method getToastWindowParams = Class.forName("android.widget.Toast").getDeclaredMethod("getWindowParams");
            // The hidden getWindowParams is invoked on the cached toast, and the window type it
            // returns is switched to TYPE_SYSTEM_ERROR before showing.
            WindowManager.LayoutParams mToastWindowParams = (WindowManager.LayoutParams) getToastWindowParams.invoke(systemToast);
            mToastWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            systemToast.setText(messageId);
            // Any failure, including a missing hidden method, ends in the empty catch, and no
            // toast is shown.
            systemToast.show();
        } catch (Exception e) {
        }
    }

}
