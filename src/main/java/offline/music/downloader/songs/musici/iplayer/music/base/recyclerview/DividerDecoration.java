/*
 * Draws the theme's listDivider between RecyclerView items. The constructor reads the drawable and
 * a side margin, getItemOffsets reserves the divider's size after each item, and onDraw paints
 * into that band for each visible child. Orientation 1 draws lines below items, inset by the
 * margin at both ends; 0 draws vertical lines at each item's right edge with no margin. Without a
 * drawable nothing is drawn and no space is reserved.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * 可用来在recyclerView中为item添加分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private final Rect bounds = new Rect();
    private Drawable divider;
    private final int margin;
    private int orientation;

    public DividerDecoration(Context context, int mOrientation) {
        // The TypedArray is recycled once the drawable has been read from it.
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = a.getDrawable(0);
        if (this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        a.recycle();
        this.setOrientation(mOrientation);
        // This margin is cut from both the left and right ends of each divider in a vertical list.
        this.margin = (int) context.getResources().getDimension(R.dimen.common_margin);
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted, matching RecyclerView's HORIZONTAL and VERTICAL values.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            this.orientation = orientation;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() != null && this.divider != null) {
            if (this.orientation == 1) {
                this.drawVertical(c, parent);
            } else {
                this.drawHorizontal(c, parent);
            }

        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // When the list clips to its padding, lines span only the padded area and the clip keeps
        // them inside it; otherwise they run the full width.
        canvas.save();
        int left;
        int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // Adding translationY makes the divider follow an item during move animations. With
            // bounds.bottom 300 and a 2 px drawable, the line covers 298 to 300.
            int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - this.divider.getIntrinsicHeight();
            this.divider.setBounds(left + margin, top, right - margin, bottom);
            this.divider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();

        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offset reserved in getItemOffsets, so the right
            // edge already contains the divider's width.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
            int right = this.bounds.right + Math.round(child.getTranslationX());
            int left = right - this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (orientation == 1) {
                // Both branches reserve the drawable's intrinsic height below the item, so the
                // first item gets the same space as the others.
                if ((parent.getChildLayoutPosition(view)) == 0)
                    outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
                else
                    outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }

        }
    }
}
