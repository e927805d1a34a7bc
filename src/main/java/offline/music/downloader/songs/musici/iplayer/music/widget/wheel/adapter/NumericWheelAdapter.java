/*
 * Maps item index i to the value minValue + i, so the wheel holds maxValue - minValue + 1 items;
 * 0..23 gives 24. Views are TextViews styled from config when created and reused when the wheel
 * passes one back, and blank empty items fill the ends. Observers are stored in a lazily created
 * list.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.config.WheelConfig;

/**
 * The numbers min..max as wheel items, each formatted with format (e.g. "%02d") and followed by label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String label;
    private WheelConfig config = new WheelConfig();
    private List<DataSetObserver> observers;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public void setConfig(WheelConfig config) {
        this.config = config;
    }

    @Override
    public WheelConfig getConfig() {
        return config;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside the range give null rather than a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        int value = minValue + index;
        // Locale.US keeps ASCII digits on every device locale. Example: minValue 1, format "%02d",
        // label "h" and index 4 give "05h".
        view.setText((format != null ? String.format(Locale.US, format, value) : Integer.toString(value)) + label);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    /**
     * Style is read from config at creation, so setConfig affects only views created afterwards;
     * reused views keep their earlier style.
     */
    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        view.setTextColor(config.normalTextColor);
        // 8dp vertical padding converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setLines(1);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
