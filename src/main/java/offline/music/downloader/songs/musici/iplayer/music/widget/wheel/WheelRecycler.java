/*
 * Holds two FIFO caches of detached item views: one for real items and one for the blank fillers
 * shown past the ends of a non-cyclic wheel. recycleItems moves views that left the visible range
 * into these caches, and the wheel pulls them back through getRecycledItem and getEmptyItem.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a WheelView removes, to hand them back for reuse.
 */
public class WheelRecycler {
    private final WheelView wheel;
    private List<View> items;
    private List<View> emptyItems;

    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Removes from layout (whose first child is item firstItem) the views outside range and keeps them;
     * returns the new first item index.
     */
    public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range, int currentItem) {
        int index = firstItem;
        // i only advances when a child is kept, because removing a child shifts the next one into
        // slot i; index always advances. Example: firstItem 3, children for 3..7, range 5..9:
        // items 3 and 4 are removed from slot 0, so firstItem becomes 5.
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index, currentItem);
                layout.removeViewAt(i);
                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++;
            }
            index++;
        }
        return firstItem;
    }

    public View getRecycledItem() {
        return getCachedView(items);
    }

    public View getEmptyItem() {
        return getCachedView(emptyItems);
    }

    public void clearAll() {
        if (items != null) {
            items.clear();
        }
        if (emptyItems != null) {
            emptyItems.clear();
        }
    }

    private void recycleView(View view, int index, int currentItem) {
        int count = wheel.getViewAdapter() == null ? 0 : wheel.getViewAdapter().getItemsCount();
        // Out-of-bounds indexes only exist as blanks on a non-cyclic wheel; on a cyclic wheel
        // every view holds a real item.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            emptyItems = addView(view, emptyItems);
        } else {
            items = addView(view, items);
        }
    }

    private static List<View> addView(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    private static View getCachedView(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            return cache.remove(0);
        }
        return null;
    }
}
