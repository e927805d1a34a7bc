/*
 * Dialog asking the user to turn on the floating window. OK stores FLOAT_WINDOW_ENABLE as true,
 * while cancel shows a hint toast, and both close through dismiss, which also records the
 * don't-remind checkbox. onFinish hides the don't-remind row the first time and shows it on later
 * displays, using a preference flag that is set only once.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings.floatswitch;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.QuitDialog;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * 浮窗开关提示框
 */

public class FloatSwitchDialog extends QuitDialog {
    /**
     * Row that holds the checkbox; it is only visible from the second display onward.
     */
    private View llNotRemind;
    private CheckBox cbNotRemind;

    public FloatSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        llNotRemind = view.findViewById(R.id.ll_not_remind);
        cbNotRemind = (CheckBox) view.findViewById(R.id.cb_not_remind);
    }

    /**
     * The first call reads the default true for FLOAT_SWITCH_DIALOG_FIRST and flips it to false,
     * so only that call hides the row. It relies on llNotRemind, which initView assigns.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (PrefsHelper.getBoolean("FLOAT_SWITCH_DIALOG_FIRST", true)) {
            PrefsHelper.putBoolean("FLOAT_SWITCH_DIALOG_FIRST", false);
            llNotRemind.setVisibility(View.GONE);
        } else {
            llNotRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                PrefsHelper.putBoolean("FLOAT_WINDOW_ENABLE", true);
                dismiss();
                break;
            case R.id.tv_cancel:
                Toast.makeText(getContext(), R.string.play_open_float_window_tips, Toast.LENGTH_SHORT).show();
                dismiss();
                break;
        }
    }

    /**
     * Reads the checkbox on every dismissal, whether it comes from OK, cancel or anything else. It
     * writes the flag only when the box is checked, so an unchecked box leaves the stored value
     * unchanged.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (cbNotRemind.isChecked()) {
            PrefsHelper.putBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_float_switch;
    }
}
