/*
 * Abstract dialog shown as an overlay window. The constructor takes the window type from
 * WindowTypeHelper, makes the window non-focusable and inflates the subclass layout at 72% of
 * screen width. Dismissing it also asks DialogManager to schedule a dismiss check.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.WindowTypeHelper;

/**
 * 退出悬浮窗dialog
 */
public abstract class QuitDialog extends Dialog implements View.OnClickListener {

    public QuitDialog(Context context) {
        super(context, R.style.QuitDialog);
        Window window  = getWindow();
        window.setType(WindowTypeHelper.getOverlayWindowType());
        // FLAG_NOT_FOCUSABLE leaves key input with the windows behind this one.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // createContentView runs inside the constructor chain, so getLayoutId and initView execute
        // before subclass fields are set; a 1080 px screen gives a 777 px width.
        setContentView(createContentView(), new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenWidth() * 0.72), FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 创建视图view
     * @return view
     */
    private View createContentView() {
        // Inflated with a null parent, so the root's size comes from the layout params passed to
        // setContentView.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        initView(view);
        return view;
    }

    /**
     * 返回view的layout layout
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     * @param container view
     */
    protected abstract void initView(View container);

    @Override
    public void onClick(View v) {

    }

    public void onFinish(){

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().scheduleDismissCheck();
    }
}
