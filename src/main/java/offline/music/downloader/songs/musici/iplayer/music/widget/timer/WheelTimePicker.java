/*
 * Binds an hour wheel and a minute wheel found in a given layout to numeric adapters, and forwards
 * each wheel's selection to one listener as an (hour, minute) pair. The constructor fills a shared
 * WheelConfig, sets the hour and minute ranges, then builds the wheels. The ranges must therefore
 * be in place before setupWheels runs. Calling setIs24Hour or setMinuteStart later only changes
 * the range fields; the adapters already built keep their old range.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.timer;

import android.content.Context;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.WheelView;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.adapter.NumericWheelAdapter;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.config.WheelConfig;

public class WheelTimePicker {

    private NumericWheelAdapter minuteAdapter;
    private NumericWheelAdapter hourAdapter;
    private WheelView minuteWheel;
    private WheelView hourWheel;
    private Context context;

    private int selectedMinute;
    private int selectedHour;

    private OnTimeChangedListener listener;

    private int hourStart = 0;
    private int hourEnd = 23;
    private int minuteStart = 0;
    private int minuteEnd = 59;

    private boolean is24Hour = true;

    private WheelConfig config = new WheelConfig();


    /**
     * The boolean minuteStart parameter shadows the int field of the same name. true gives minutes
     * 0–59 and false gives 1–59.
     */
    public WheelTimePicker(View layout, int normalTextColor, int selectedTextColor, boolean cyclic, boolean is24Hour, boolean minuteStart) {
        config.cyclic = cyclic;
        config.drawShadows = false;
        config.normalTextColor = normalTextColor;
        config.selectedTextColor = selectedTextColor;
        config.textSize = 16;
        config.hourLabel = " ";
        config.minuteLabel = " ";
        context = layout.getContext();
        setIs24Hour(is24Hour);
        setMinuteStart(minuteStart);
        setupWheels(layout);
    }

    private void setupMinuteWheel() {
        minuteAdapter = new NumericWheelAdapter(context, minuteStart, minuteEnd, "%02d", config.minuteLabel);
        minuteAdapter.setConfig(config);
        minuteWheel.setViewAdapter(minuteAdapter);
        // The value this callback receives is the number WheelView parses from the selected item's
        // first two text characters, not the item's position.
        minuteWheel.setSelectedCallback(new WheelView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Each wheel keeps only its own field. A change on one wheel reports the other
                // wheel's last value, which is 0 until that wheel has reported.
                selectedMinute = index;
                if (listener != null) {
                    listener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    private void setupHourWheel() {
        hourAdapter = new NumericWheelAdapter(context, hourStart, hourEnd, "%02d", config.hourLabel);
        hourAdapter.setConfig(config);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setSelectedCallback(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedHour = index;
                if (listener != null) {
                    listener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    /**
     * The wheels must be found first, because both init methods call methods on them.
     */
    private void setupWheels(View mInflate) {
        findWheels(mInflate);
        initHourWheel();
        initMinuteWheel();
    }

    private void findWheels(View mInflate) {
        hourWheel = (WheelView) mInflate.findViewById(R.id.hour);
        minuteWheel = (WheelView) mInflate.findViewById(R.id.minute);
    }

    private void initHourWheel() {
        setupHourWheel();
        // setCyclic runs after the adapter is attached and resets the item views built from it.
        hourWheel.setCyclic(config.cyclic);
    }

    private void initMinuteWheel() {
        setupMinuteWheel();
        minuteWheel.setCyclic(config.cyclic);
    }


    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Both arguments are wheel positions handed to setCurrentItem. WheelView ignores out-of-range
     * positions unless it is cyclic, in which case they wrap.
     */
    public void setTime(int hour, int minute) {
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * 12-hour mode spans 0 to 12, thirteen values.
     */
    public void setIs24Hour(boolean isIs24Hour) {
        this.is24Hour = isIs24Hour;
        if (isIs24Hour) {
            hourStart = 0;
            hourEnd = 23;
        } else {// 12 hours
            hourStart = 0;
            hourEnd = 12;
        }
    }

    public void setMinuteStart(boolean start) {
        minuteStart = start ? 0 : 1;
        minuteEnd = 59;
    }

    public interface OnTimeChangedListener {

        void onTimeChanged(int hour, int minute);

    }
}
