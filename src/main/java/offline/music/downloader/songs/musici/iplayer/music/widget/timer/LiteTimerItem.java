/*
 * One row of the timer option list: a label, a check icon, a countdown or end-tip line and a
 * divider, all inflated into this frame. The owning list sets the label through setMinutes or
 * setText, switches the row on or off with setChecked and pushes text into the countdown line.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerManager;

public class LiteTimerItem extends FrameLayout {

    private TextView minutesText;
    private ImageView checkedIcon;
    private TextView countdownText;
    private View lineView;

    public LiteTimerItem(Context context) {
        this(context, null);
    }

    public LiteTimerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Every setter below relies on the views that are looked
     * up after the inflate.
     */
    public LiteTimerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.timer_item, this);
        minutesText = (TextView) findViewById(R.id.timer_item_minutes_txt);
        checkedIcon = (ImageView) findViewById(R.id.timer_item_checked_img);
        countdownText = (TextView) findViewById(R.id.timer_item_countdown_txt);
        lineView = findViewById(R.id.timer_item_line);
    }

    public void setChecked(boolean checked, boolean isOffItem) {
        checkedIcon.setVisibility(checked ? VISIBLE : GONE);
        minutesText.setSelected(checked);
        // The off row never shows its countdown line, even when checked.
        countdownText.setVisibility(checked && !isOffItem ? VISIBLE : GONE);
        // The close-at-end tip is written to every non-off row, whether or not it is checked. It
        // is only seen where the countdown line is visible, which is on a checked row.
        if (TimerManager.getInstance().isCloseAtEnd() && !isOffItem) {
            showCloseTips();
        }
    }

    public void setMinutes(int minutes) {
        minutesText.setText(getContext().getString(R.string.timer_item_minutes, minutes));
    }

    /**
     * A null value leaves the current label unchanged.
     */
    public void setText(String minutes) {
        if (minutes != null) {
            minutesText.setText(minutes);
        }
    }

    public void showCloseTips() {
        countdownText.setText(R.string.timer_end_close_tips);
    }

    public void hideLine() {
        lineView.setVisibility(GONE);
    }

    /**
     * A null value keeps the old text. An empty string clears it.
     */
    public void setCountdownText(String countdownText) {
        if (countdownText != null) {
            this.countdownText.setText(countdownText);
        }
    }
}
