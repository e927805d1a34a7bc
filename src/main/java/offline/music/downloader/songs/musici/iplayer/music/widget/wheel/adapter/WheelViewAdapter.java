/*
 * Contract between a wheel and its data. The wheel asks for a count, for item views by index, and
 * for filler views, reusing convertView when one is given. It also registers data-change observers
 * and reads its look from getConfig.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.config.WheelConfig;

/**
 * The items of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item index (convertView: a recycled one, or null). */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view of a place with no item (ends of a wheel that is not cyclic). */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    WheelConfig getConfig();
}
