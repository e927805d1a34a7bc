/*
 * Groups RecyclerView items by a tag from the subclass and draws a header for each group.
 * getItemOffsets leaves headerHeight of space above each group's first item. onDrawOver paints
 * those inline headers, then pins the first visible item's header at the top and pushes it up as
 * the next header arrives. A header is either tag text on a strip or, when a HeaderViewProvider is
 * present, a measured view drawn from its drawing cache. Each frame also records header positions
 * for taps and reports changes of the top group.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    protected String tag = "NormalDecoration";
    /**
     * Default height in pixels; replaced once by the provider view's measured height when a
     * provider exists.
     */
    protected int headerHeight = ScreenUtils.dpToPx(36.0F);
    private int leftPadding = ScreenUtils.dpToPx(24.0F);
    private int textSize = ScreenUtils.dpToPx(18.0F);
    private int headerColor = Color.parseColor("#8fffffff");
    private int backgroundColor = 0;
    private Paint textPaint;
    private Paint backgroundPaint;
    private String currentTag;
    private final float textBaseline;
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;
    private HeaderViewProvider headerProvider;
    private HeaderChangeListener headerChangeListener;
    private boolean headerMeasured = false;
    private HeaderClickListener clickListener;

    /**
     * Maps each adapter position to its item's top y for every inline header found this frame;
     * cleared at each onDrawOver and read by taps.
     */
    private SparseIntArray headerPositions = new SparseIntArray();

    private Map<Integer, View> headerViewCache = new HashMap<>();

    /**
     * The tag each cached header view was built for, so a view is rebuilt when its tag changes.
     */
    private Map<Integer, String> headerTagCache = new HashMap<>();

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap hits a header when its y falls in the headerHeight band just above a recorded
            // item top. The first match in key order consumes the tap, even when no click listener
            // is set.
            for (int i = 0; i < headerPositions.size(); i++) {
                int top = headerPositions.valueAt(i);
                float firstVisibleItemY = event.getY();
                if (top - headerHeight <= firstVisibleItemY && firstVisibleItemY <= top) {
                    if (clickListener != null) {
                        clickListener.onHeaderClick(headerPositions.keyAt(i));
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
            return false;
        }
    };

    public void setHeaderChangeListener(HeaderChangeListener headerListener) {
        this.headerChangeListener = headerListener;
    }

    private Map<String, Drawable> drawableCache = new HashMap<>();

    public StickyHeaderDecoration() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(headerColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // With ascent -20 and descent 5 this gives (20 + 5) / 2 - 5 = 7.5, so a baseline at center
        // + 7.5 centers the 25 px text vertically.
        textBaseline = (-metrics.ascent + metrics.descent) / 2 - metrics.descent;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (this.recyclerView == null) {
            this.recyclerView = parent;
        }

        // Measured only once, from the view for index 0, so every header is assumed to be this
        // tall.
        if (headerProvider != null && !headerMeasured) {
            View header = headerProvider.getHeaderView(0);
            header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerHeight = header.getMeasuredHeight();
            headerMeasured = true;
        }

        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child being
        // removed, and that value is passed on to getHeaderTag.
        int position = parent.getChildAdapterPosition(view);

        String tag = getHeaderTag(position);
        if (tag == null) {
            return;
        }

        // Position 0 never gets space, even though it starts a group; the pinned header is drawn
        // over it instead.
        if (position > 0) {
            String preTag = getHeaderTag(position - 1);

            // A tag that differs from the previous position's tag, including a null preTag, starts
            // a new group.
            if (!tag.equals(preTag)) {
                outRect.top = headerHeight;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (this.recyclerView == null) {
            this.recyclerView = parent;
        }

        // Created on the first draw and installed as the RecyclerView's OnTouchListener, replacing
        // any listener set there before.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(parent.getContext(), gestureListener);
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }

        headerPositions.clear();

        int itemCount = parent.getChildCount();
        int left = parent.getLeft() + parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();
        // vertical offset that pushes the sticky header up when the next header approaches
        int headerRight = 0;
        int firstVisiblePosition = 0;
        String firstVisibleTag = null;

        for (int i = 0; i < itemCount; i++) {
            View view = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(view);
            String tag = getHeaderTag(position);
            // The first child in layout order decides the pinned header, even when its tag is
            // null.
            if (i == 0) {
                firstVisibleTag = tag;
                firstVisiblePosition = position;
            }
            if (tag == null) {
                continue;
            }

            int top = view.getTop() + (parent.getClipToPadding() ? 0 : parent.getPaddingTop());
            if (position > 0) {
                String preTag = getHeaderTag(position - 1);

                if (!tag.equals(preTag)) {
                    // An inline header is drawn only while it lies fully below the pinned band;
                    // once top reaches headerHeight or less, the pinned header covers that area.
                    if (headerHeight < top) {
                        if (headerProvider != null) {
                            View header = getCachedHeader(position, tag);
                            if (header == null) {
                                header = headerProvider.getHeaderView(position);
                                header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                header.setDrawingCacheEnabled(true);
                                header.layout(0, 0, right, headerHeight);
                                headerViewCache.put(position, header);
                                c.drawBitmap(header.getDrawingCache(), left, top - headerHeight, null);
                            } else {
                                c.drawBitmap(headerViewCache.get(position).getDrawingCache(), left, top - headerHeight, null);
                            }
                        } else {
                            c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
                            c.drawText(tag, leftPadding + left, top - headerHeight / 2 + textBaseline, textPaint);

                        }
                    }
                    // With headerHeight 100 and the next group's item top at 150, headerRight
                    // becomes -50. The pinned header then spans -50 to 50, and its bottom meets
                    // the incoming header's top at 50. Once top exceeds 200, the offset stays 0.
                    if (headerHeight < top && top <= headerHeight * 2)
                        headerRight = top - 2 * headerHeight;

                    // Recorded even when the header was not drawn, so a tap in the top band can
                    // still resolve to this position.
                    headerPositions.put(position, top);
                }
            }
        }

        if (firstVisibleTag == null) {
            return;
        }

        // The listener fires only when the pinned group changes, not on every frame.
        if (!TextUtils.equals(currentTag, firstVisibleTag)) {
            currentTag = firstVisibleTag;
            if (headerChangeListener != null) {
                headerChangeListener.onHeaderChanged(currentTag);
            }
        }

        c.save();
        c.translate(0, headerRight);
        if (headerProvider != null) {
            View header = getCachedHeader(firstVisiblePosition, firstVisibleTag);
            if (header == null) {
                header = headerProvider.getHeaderView(firstVisiblePosition);
                header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                header.setDrawingCacheEnabled(true);
                header.layout(0, 0, right, headerHeight);
                headerViewCache.put(firstVisiblePosition, header);
                c.drawBitmap(header.getDrawingCache(), left, 0, null);
            } else {
                c.drawBitmap(headerViewCache.get(firstVisiblePosition).getDrawingCache(), left, 0, null);
            }
        } else {
            c.drawRect(left, 0, right, headerHeight, backgroundPaint);
            c.drawText(firstVisibleTag, left + leftPadding, headerHeight / 2 + textBaseline, textPaint);
        }
        c.restore();
    }

    private View getCachedHeader(int position, String tag) {
        // When the tag stored for this position differs, including on the first lookup where none
        // is stored, the cached view is evicted and the new tag recorded, so the caller rebuilds
        // the view.
        if (!TextUtils.equals(tag, headerTagCache.get(position))) {
            headerViewCache.remove(position);
            headerTagCache.put(position, tag);
        }
        return headerViewCache.get(position);
    }

    /**
     * Returns the group tag for an adapter position, or null for an item outside any group.
     */
    public abstract String getHeaderTag(int pos);

    public interface HeaderChangeListener {
        void onHeaderChanged(String tag);
    }

    public interface HeaderViewProvider {
        /**
         * index is the adapter position the header belongs to, except for the one-time measuring
         * call, which passes 0.
         */
        View getHeaderView(int index);
    }

    public interface HeaderClickListener {
        void onHeaderClick(int position);
    }
}
