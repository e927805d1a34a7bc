/*
 * Base for dialogs that build a Dialog in the constructor from a subclass's theme and content
 * view, sized to 80% of the display width. Subclasses report results through a ResultCallback.
 * Callers chain setCancelable and setOnResultListener, then call show with the hosting Activity.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;

public abstract class BaseDialog implements DialogInterface.OnDismissListener {
    protected Dialog dialog;
    protected Context context;
    protected LayoutInflater inflater;
    protected ResultCallback listener;
    protected Display display;


    /**
     * Calls the abstract getThemeResId and getContentView before any subclass field initializer or
     * constructor body has run, so overrides must not rely on subclass fields.
     */
    public BaseDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Theme id 0 means the context's default dialog theme is used.
        if (getThemeResId() == 0)
            dialog = new Dialog(context);
        else
            dialog = new Dialog(context, getThemeResId());


        // Width is the display width times 0.8, truncated, so 1080 px gives 864; the height wraps
        // the content.
        dialog.setContentView(getContentView(), new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(this);
    }

    protected abstract int getThemeResId();

    protected abstract View getContentView();

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


    public BaseDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Shows only when DialogManager.isContextAlive accepts the activity; otherwise the call does
     * nothing.
     */
    public void show(Activity activity) {
        if (DialogManager.isContextAlive(activity)) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BaseDialog setOnResultListener(ResultCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface ResultCallback {
        void onResult(Object data);
    }
}
