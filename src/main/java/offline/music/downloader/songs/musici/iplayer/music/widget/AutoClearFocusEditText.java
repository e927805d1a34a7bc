/*
 * An edit field that gives up focus when the back key is released and then calls its optional
 * listener. It works while the keyboard is open because onKeyPreIme sees the key before the input
 * method handles it.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that drops its focus when the back key closes the keyboard, and tells its listener.
 */
public class AutoClearFocusEditText extends AppCompatEditText {

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    private OnBackPressedListener onBackPressedListener;

    public AutoClearFocusEditText(Context context) {
        super(context);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one press calls the listener once and the down event passes
        // through untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
            }
        }
        // The event still goes on to super, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
