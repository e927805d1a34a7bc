/*
 * Vertical list of six timer rows (off, 15, 30, 45, 60 minutes and custom) that marks one row
 * checked and reports taps to a listener. The same minutes value acts as the row key throughout:
 * 15/30/45/60 pick the fixed rows, -2 the custom row and -1 the off row. setChecked,
 * setItemCountdownText and showItemEndTips all map through that switch. Taps on the off or fixed
 * rows update the checks here. A tap on the custom row only reaches the listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class LiteTimerLayout extends LinearLayout implements View.OnClickListener {

    private LiteTimerItem offItem;
    private LiteTimerItem fifteenItem;
    private LiteTimerItem thirtyItem;
    private LiteTimerItem fortyFiveItem;
    private LiteTimerItem sixtyItem;
    private LiteTimerItem customItem;

    private OnTimerItemClickListener itemClickListener;

    public LiteTimerLayout(Context context) {
        this(context, null);
    }

    public LiteTimerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rows are looked up by id in the inflated layout, given their labels and wired to this click
     * handler. The custom row hides its divider.
     */
    public LiteTimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.timer_layout, this);
        offItem = (LiteTimerItem) findViewById(R.id.timer_item_off);
        fifteenItem = (LiteTimerItem) findViewById(R.id.timer_item_fifteen);
        thirtyItem = (LiteTimerItem) findViewById(R.id.timer_item_thirty);
        fortyFiveItem = (LiteTimerItem) findViewById(R.id.timer_item_forty_five);
        sixtyItem = (LiteTimerItem) findViewById(R.id.timer_item_sixty);
        customItem = (LiteTimerItem) findViewById(R.id.timer_item_customize);

        // init items texts
        offItem.setText(context.getString(R.string.timer_off));
        fifteenItem.setMinutes(15);
        thirtyItem.setMinutes(30);
        fortyFiveItem.setMinutes(45);
        sixtyItem.setMinutes(60);
        customItem.setText(context.getString(R.string.timer_custom));

        // set onclick listeners
        offItem.setOnClickListener(this);
        fifteenItem.setOnClickListener(this);
        thirtyItem.setOnClickListener(this);
        fortyFiveItem.setOnClickListener(this);
        sixtyItem.setOnClickListener(this);
        customItem.setOnClickListener(this);

        customItem.hideLine();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Values not listed, such as 0 or 20, match no case and leave every row as it was. For
     * example, setChecked(30) checks the thirty row and unchecks the other five.
     */
    public void setChecked(int minutes) {
        // -2 is the custom item, -1 the off item
        switch (minutes) {
            case 15:
                setItemChecked(fifteenItem);
                break;
            case 30:
                setItemChecked(thirtyItem);
                break;
            case 45:
                setItemChecked(fortyFiveItem);
                break;
            case 60:
                setItemChecked(sixtyItem);
                break;
            case -2:
                setItemChecked(customItem);
                break;
            case -1:
                setItemChecked(offItem);
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.timer_item_off:
            case R.id.timer_item_fifteen:
            case R.id.timer_item_thirty:
            case R.id.timer_item_forty_five:
            case R.id.timer_item_sixty:
                offItem.setChecked(offItem.getId() == v.getId(), true);
                fifteenItem.setChecked(fifteenItem.getId() == v.getId(), false);
                thirtyItem.setChecked(thirtyItem.getId() == v.getId(), false);
                fortyFiveItem.setChecked(fortyFiveItem.getId() == v.getId(), false);
                sixtyItem.setChecked(sixtyItem.getId() == v.getId(), false);
                // Picking any off or fixed row always unchecks the custom row and wipes its
                // leftover countdown.
                customItem.setChecked(false, false);
                //reset countdown value
                customItem.setCountdownText("");
                break;
        }
        if (itemClickListener != null) {
            // The minutes passed on come from the tapped row's tag, parsed as an int. A row
            // without a numeric string tag makes parseInt throw NumberFormatException.
            itemClickListener.onTimerSelected(Integer.parseInt((String) v.getTag()));
        }
    }

    /**
     * Sends a countdown string to the row keyed by minutes. -1 has no case, so the off row never
     * gets countdown text this way.
     */
    public void setItemCountdownText(String countdownText, int minutes) {
        switch (minutes) {
            case 15:
                fifteenItem.setCountdownText(countdownText);
                break;
            case 30:
                thirtyItem.setCountdownText(countdownText);
                break;
            case 45:
                fortyFiveItem.setCountdownText(countdownText);
                break;
            case 60:
                sixtyItem.setCountdownText(countdownText);
                break;
            case -2:
                customItem.setCountdownText(countdownText);
                break;
        }
    }

    /**
     * Checks the row equal to view and unchecks the other five. A view that matches none of them
     * leaves all six unchecked. Only the off row is flagged as the off item, which keeps its
     * countdown hidden.
     */
    public void setItemChecked(View view) {
        customItem.setChecked(customItem.equals(view), false);
        offItem.setChecked(offItem.equals(view), true);
        fifteenItem.setChecked(fifteenItem.equals(view), false);
        thirtyItem.setChecked(thirtyItem.equals(view), false);
        fortyFiveItem.setChecked(fortyFiveItem.equals(view), false);
        sixtyItem.setChecked(sixtyItem.equals(view), false);
    }

    /**
     * Unlike setItemChecked, this only checks the target row and does not uncheck the others. It
     * then replaces that row's countdown text with the end tip.
     */
    public void showItemEndTips(int minutes) {
        // check the item and show end tips
        switch (minutes) {
            case 15:
                fifteenItem.setChecked(true, false);
                fifteenItem.showCloseTips();
                break;
            case 30:
                thirtyItem.setChecked(true, false);
                thirtyItem.showCloseTips();
                break;
            case 45:
                fortyFiveItem.setChecked(true, false);
                fortyFiveItem.showCloseTips();
                break;
            case 60:
                sixtyItem.setChecked(true, false);
                sixtyItem.showCloseTips();
                break;
            case -2:
                customItem.setChecked(true, false);
                customItem.showCloseTips();
                break;
        }
    }

    /**
     * Passing null removes the listener. onClick skips the call when it is null.
     */
    public void setOnItemClick(OnTimerItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnTimerItemClickListener {
        /**
         * minutes is the tapped row's tag parsed as an int.
         */
        void onTimerSelected(int minutes);
    }

}
