/*
 * Vertical picker that draws a window of adapter items around the current item, lets a
 * WheelScroller drag them and snaps to whole items. The item views are children of a LinearLayout
 * that is never attached to this view: onMeasure builds and measures it, and WheelRecycler refills
 * it. Each onDraw refreshes the window and paints the layout shifted so the current item sits in
 * the middle, moved by scrollOffset while dragging. Scroll callbacks turn pixel offsets into item
 * changes in updateScrollOffset. Whenever the current item's view is configured, its text is
 * parsed and sent to the selected callback.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.adapter.WheelViewAdapter;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.config.WheelConfig;

public class WheelView extends View {

    /**
     * When true, item indices wrap modulo the item count instead of stopping at the ends.
     */
    boolean cyclic = false;
    private WheelScroller scroller;
    private int currentItem = 0;// Current item
    /**
     * Adapter index of the first child in itemsLayout: child i shows item firstItem + i.
     */
    private int firstItem;// First item
    private boolean isScrolling = false;
    private int visibleItems = 5;// Visible items

    /**
     * Cached once nonzero. Until a child has a height, getItemHeight falls back to the view height
     * split over visibleItems.
     */
    private int itemHeight = 0;// Item height

    private WheelViewAdapter viewAdapter;


    /**
     * Pixel drag offset from the rest position. Positive values move the items down. It returns to
     * 0 when a scroll finishes or an item is set directly.
     */
    private int scrollOffset;

    private LinearLayout itemsLayout;// Items layout
    private WheelRecycler recycler = new WheelRecycler(this);
    // Paints
    private Paint linePaint;
    private Paint dividerPaint;
    private Paint highlightPaint;
    private boolean drawShadows;
    int normalTextColor;
    int selectedTextColor;
    private int lineMargin;

    private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private List<OnWheelItemScrolledListener> itemScrolledListeners = new LinkedList<OnWheelItemScrolledListener>();

    WheelScroller.ScrollingListener scrollListener = new WheelScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            isScrolling = true;
            notifyScrollingStarted();
        }

        @Override
        public void onScroll(int distance) {
            updateScrollOffset(distance);
            int height = getHeight();
            if (scrollOffset > height) {
                scrollOffset = height;
                scroller.stopScrolling();
            } else if (scrollOffset < -height) {
                scrollOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onFinished() {
            if (isScrolling) {
                notifyScrollingFinished();
                isScrolling = false;
            }
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onJustified() {
            if (Math.abs(scrollOffset) > 1) {
                scroller.scroll(scrollOffset, 0);
            }
        }

    };
    private OnItemSelectedListener selectedCallback;
    /**
     * A content change recycles the existing views. Invalidation drops them all and resets the
     * offset.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems(false);
        }

        @Override
        public void onInvalidated() {
            resetItems(true);
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sets default paints, text colours and the line margin. setConfig, run whenever an adapter is
     * attached, replaces the paint and text colours.
     */
    private void init(Context context) {
        scroller = new WheelScroller(getContext(), scrollListener);

        linePaint = new Paint();
        linePaint.setColor(0xffE60012);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1f);
        linePaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setColor(0xffE8E8E8);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(1f);
        dividerPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setColor(0xffE60012);
        highlightPaint.setAlpha(25);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        lineMargin = context.getResources().getDimensionPixelSize(R.dimen.picker_line_mar);

        normalTextColor = 0xff999999;
        selectedTextColor = 0xff1d1e21;
    }

    /**
     * The highlight alpha is set again because Paint.setColor also replaces the alpha with the
     * colour's own alpha byte.
     */
    public void setConfig(WheelConfig config) {
        linePaint.setColor(config.lineColor);
        highlightPaint.setColor(config.lineColor);
        highlightPaint.setAlpha(25);
        normalTextColor = config.normalTextColor;
        selectedTextColor = config.selectedTextColor;
        drawShadows = config.drawShadows;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Moves the data observer to the new adapter and adopts its config. The view list is cleared
     * even if the same adapter is set again. A null adapter keeps the previous colours.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
            setConfig(viewAdapter.getConfig());
        }
        resetItems(true);
    }

    public void addChangeListener(OnWheelChangedListener listener) {
        changeListeners.add(listener);
    }

    /**
     * Listeners run first. Then, if both values are non-negative and a layout exists, the old and
     * new views are recoloured. Because configureItemView reports the current item, every item
     * change also reaches the selected callback. An item outside the built window yields a null
     * child, which configureItemView ignores.
     */
    protected void notifyItemChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changeListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
        if (oldValue < 0 || newValue < 0 || itemsLayout == null) {
            return;
        }

        View oldView = itemsLayout.getChildAt(oldValue - firstItem);
        View newView = itemsLayout.getChildAt(newValue - firstItem);

        configureItemView(oldView, oldValue);
        configureItemView(newView, newValue);
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyScrolled(int currentItem) {
        for (OnWheelItemScrolledListener listener : itemScrolledListeners) {
            listener.onScrolled(this, currentItem);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        selectItem(index, false);
    }

    /**
     * Does nothing without items. Out-of-range indices wrap when cyclic and are ignored otherwise:
     * with 10 items, -3 becomes 7 and 12 becomes 2.
     */
    public void selectItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // append the index into a proper range
        int itemsCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemsCount) {
            if (cyclic) {
                while (index < 0) {
                    index += itemsCount;
                }
                index %= itemsCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                int delta = index - currentItem;
                // A cyclic wheel animates the shorter way round. Going from 1 to 9 of 10 items,
                // delta 8 exceeds itemsOnScroll 10 + 1 - 9 = 2, so delta becomes -2.
                if (cyclic) {
                    int itemsOnScroll = itemsCount + Math.min(index, currentItem) - Math
                            .max(index, currentItem);
                    if (itemsOnScroll < Math.abs(delta)) {
                        delta = delta < 0 ? itemsOnScroll : -itemsOnScroll;
                    }
                }
                smoothScrollToItem(delta, 0);
            } else {
                // A direct jump drops any drag offset before notifying listeners and redrawing.
                scrollOffset = 0;

                int oldValue = currentItem;
                currentItem = index;

                notifyItemChanged(oldValue, currentItem);

                invalidate();
            }
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        resetItems(false);
    }

    /**
     * true discards every child and cached view and zeroes the offset. false recycles the current
     * children against a default ItemsRange, keeping firstItem and the offset.
     */
    public void resetItems(boolean removed) {
        if (removed) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemsRange(), currentItem);
        }

        invalidate();
    }

    private void setTransparentBackground() {
        setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Height is visible rows times item height, minus a fifth of one item. With item height 50 and
     * 5 rows that is 250 - 10 = 240, and never less than the suggested minimum.
     */
    private int calculateHeight(LinearLayout itemsLayout) {
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        int cheight = (itemHeight * visibleItems) - ((itemHeight * 10) / 50);
        return Math.max(cheight, getSuggestedMinimumHeight());
    }

    /**
     * Returns the cached height, else the first child's laid-out height, else the view height over
     * visibleItems. Before layout the last fallback can be 0, which getItemsRange answers with
     * null.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    /**
     * The items are measured without limits, 20 px are added, and they are measured again at
     * exactly width - 20. The 20 px pair with the 10 px canvas shift in drawItems and the width -
     * 20 in layoutItems. Example: items 80 wide under AT_MOST 90 give a view width of 90 and items
     * 70 wide.
     */
    private int measureWidth(int widthSize, int mode) {
        setTransparentBackground();
        itemsLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        itemsLayout.measure(widthSpec, heightSpec);
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 20;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        widthSpec = MeasureSpec.makeMeasureSpec(width - 20, MeasureSpec.EXACTLY);
        itemsLayout.measure(widthSpec, heightSpec);


        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Items must exist first, because measureWidth and calculateHeight both read the built
        // children.
        buildItems();

        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = calculateHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    private void layoutItems(int width, int height) {
        itemsLayout.layout(0, 0, width - 20, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            refreshItems();
            drawItems(canvas);
            if (drawShadows) {
                drawCenterHighlight(canvas);
            }
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();

        // Lifts the layout so the current item's child is centred, then adds the drag offset.
        // Example: item 40, view 200, current item two children below firstItem gives -(80 + (40 -
        // 200) / 2) = 0, which puts that child at 80–120 around the centre at 100.
        int top = -((currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2) + scrollOffset;

        canvas.translate(10, top);
        itemsLayout.draw(canvas);

        canvas.restore();
    }

    private void drawCenterHighlight(Canvas canvas) {
        int center = getHeight() / 2;
        // The band is 1.2 item heights tall around the centre. The item height is halved in
        // integer maths first, so 41 gives 20 * 1.2 = 24 px on each side.
        int offset = (int) (getItemHeight() / 2 * 1.2);
        canvas.drawRect(0, center - offset, getWidth(), center + offset, highlightPaint);
        canvas.drawLine(0, center - offset, getWidth(), center - offset, linePaint);
        canvas.drawLine(0, center + offset, getWidth(), center + offset, linePaint);
        float right = getWidth() - 1;
        canvas.drawLine(right, lineMargin, right, getHeight() - lineMargin, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel, or one without an adapter, still consumes the touch.
        if (!isEnabled() || getViewAdapter() == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Once a move arrives, the parent is told not to intercept, so the rest of the
                    // gesture stays with this wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release while not scrolling is treated as a tap, and its distance from the
                // centre is rounded to whole items. Example: item 40, view 200, tap at y 150 gives
                // 50 + 20 = 70 and 70 / 40 = 1, so item current + 1 is reported through
                // notifyScrolled without changing currentItem.
                if (!isScrolling) {
                    int distance = (int) event.getY() - getHeight() / 2;
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    int items = distance / getItemHeight();
                    if (items != 0 && isItemValid(currentItem + items)) {
                        notifyScrolled(currentItem + items);
                    }
                }
                break;
        }
        // Every event still goes to the scroller, which drives the scrolling callbacks.
        return scroller.onTouchEvent(event);
    }

    /**
     * Turns the accumulated pixel offset into whole-item steps. A remainder over half an item
     * counts as one more step. Example, non-cyclic, item 40, current 5, offset +65: scrollItems 1
     * and oldItem 4, then the remainder 25 > 20 gives oldItem 3 and scrollItems 2. Item 3 is
     * selected and the offset becomes 65 - 80 = -15.
     */
    private void updateScrollOffset(int delta) {
        scrollOffset += delta;
        int itemHeight = getItemHeight();
        int scrollItems = scrollOffset / itemHeight;
        int oldItem = currentItem - scrollItems;
        int count = viewAdapter.getItemsCount();

        int leftOffset = scrollOffset % itemHeight;

        if (Math.abs(leftOffset) <= itemHeight / 2) {
            leftOffset = 0;
        }

        if (cyclic && count > 0) {
            if (leftOffset > 0) {
                oldItem--;
                scrollItems++;
            } else if (leftOffset < 0) {
                oldItem++;
                scrollItems--;
            }
            while (oldItem < 0) {
                oldItem += count;
            }
            oldItem = oldItem % count;
        } else {
            // At either end the selection is pinned to the first or last item, and scrollItems
            // shrinks to the steps actually available.
            if (oldItem < 0) { // top
                scrollItems = currentItem;
                oldItem = 0;
            } else if (oldItem >= count) { // bottom
                scrollItems = currentItem - count + 1;
                oldItem = count - 1;
            } else if (oldItem > 0 && leftOffset > 0) { // center down
                oldItem--;
                scrollItems++;
            } else if (oldItem < count - 1 && leftOffset < 0) { // center up
                oldItem++;
                scrollItems--;
            }
        }

        // Saved here because selectItem resets scrollOffset to 0.
        int rest = scrollOffset;

        if (oldItem != currentItem) {
            selectItem(oldItem, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = rest - scrollItems * itemHeight;
        // An offset beyond one view height is folded to between one and two heights.
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Pixel distance to scroll: the skipped items' total height minus the offset already dragged.
     */
    public void smoothScrollToItem(int itemsToSkip, int time) {
        int oldOffset = itemsToSkip * getItemHeight() - scrollOffset;
        scroller.scroll(oldOffset, time);
    }

    /**
     * Grows the window one item above and one below until the rows cover the view, then widens it
     * toward the drag and by any whole items of offset. Example: item 40, view 200, current 5
     * gives counts 1, 3, 5, so first 3 and count 5. An offset of +10 then makes first 2 and count
     * 6.
     */
    private ItemsRange getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }
        int first = currentItem;
        int count = 1;
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    /**
     * Recycles children outside the range, then adds views above firstItem and after the last
     * child. The result is true when the recycled window started elsewhere or held a different
     * number of children than the range, or the layout was just created. That tells refreshItems
     * to measure and lay out again.
     */
    private boolean updateItemViews() {
        ItemsRange range = getItemsRange();
        boolean updated;

        if (itemsLayout != null) {
            int first = recycler.recycleItems(itemsLayout, firstItem, range, currentItem);
            updated = firstItem != first;
            firstItem = first;
        } else {
            ensureItemsLayout();
            updated = true;
        }

        if (!updated) {
            updated = firstItem != range.getFirst() || itemsLayout.getChildCount() != range
                    .getCount();
        }

        if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (addItemView(i, true)) {
                    firstItem = i;
                } else {
                    break;
                }
            }
        } else {
            firstItem = range.getFirst();
        }

        int first = firstItem;
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            // A failed add only moves first forward while the layout is still empty, so firstItem
            // keeps matching child 0.
            if (!addItemView(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;

        return updated;
    }

    private void refreshItems() {
        if (updateItemViews()) {
            measureWidth(getWidth(), MeasureSpec.EXACTLY);
            layoutItems(getWidth(), getHeight());
        }
    }

    private void ensureItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Refills the window with visibleItems / 2 items on each side of the current one. Each view is
     * inserted at the top in descending order, so the children end up ascending. With 5 visible
     * and current 3, items 5 down to 1 are added and firstItem ends at 1.
     */
    private void buildItems() {
        if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new ItemsRange(), currentItem);
        } else {
            ensureItemsLayout();
        }

        // add views
        int range = visibleItems / 2;
        for (int i = currentItem + range; i >= currentItem - range; i--) {
            if (addItemView(i, true)) {
                firstItem = i;
            }
        }
    }

    private boolean addItemView(int index, boolean first) {
        View view = createItemView(index);
        // This runs before the null check; configureItemView ignores anything that is not a
        // TextView, null included.
        configureItemView(view, index);

        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }

        return false;
    }

    /**
     * The current item gets the selected colour and is reported with the integer parsed from its
     * first two characters, dropping a leading zero, so text 07 reports 7. Text shorter than two
     * characters or not numeric makes subSequence or parseInt throw. Other items get the normal
     * colour and size 16.
     */
    void configureItemView(View view, int index) {
        if (view instanceof TextView) {
            TextView textView = ((TextView) view);
            if (index == currentItem) {
                textView.setTextColor(selectedTextColor);

                // the selected value is read back from the item's two-digit text
                String hour = (String) textView.getText().subSequence(0, 2);

                if (hour.startsWith("0")) {
                    hour = hour.substring(1, 2);
                }

                if (selectedCallback != null) {
                    selectedCallback.onItemSelected(Integer.parseInt(hour));
                }
            } else {
                textView.setTextColor(normalTextColor);
                textView.setTextSize(16);
            }
        }
    }

    /**
     * A cyclic wheel accepts any index once it has items.
     */
    private boolean isItemValid(int index) {
        return viewAdapter != null && viewAdapter.getItemsCount() > 0 && (cyclic
                || (index >= 0 && index < viewAdapter.getItemsCount()));
    }

    /**
     * In a non-cyclic wheel, an invalid index gets the adapter's empty item to fill rows past the
     * ends. Valid indices have negatives wrapped and are reduced modulo the count, so -1 of 10
     * cyclic items becomes 9.
     */
    private View createItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (!isItemValid(index)) {
            return viewAdapter.getEmptyItem(recycler.getEmptyItem(), itemsLayout);
        } else {
            while (index < 0) {
                index += count;
            }
        }

        index %= count;
        return viewAdapter.getItem(index, recycler.getRecycledItem(), itemsLayout);
    }

    public void setSelectedCallback(OnItemSelectedListener callback) {
        this.selectedCallback = callback;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

}
