/*
 * Holds the views of a player control layout. These are a frame root exposed as gestureLayout; a
 * top bar with back, title and exit views; a bottom bar with time texts, a seek bar, a second
 * progress bar, and favorite and lock images; a center row with previous, play and next images;
 * and a loading progress bar. The constructor maps all eighteen slots at once and keeps the views
 * in public fields for player code to drive. No variables or observable fields are bound, so the
 * dirty flag only shows whether the scheduled rebind has run.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayerControllerBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Several field names differ from their ids. top_container feeds topBar, bottom_container
     * feeds bottomBar, center_container feeds controlLayout, sb_progress feeds seekBar,
     * bottom_progress feeds bottomProgressBar and progress feeds loadingView. Keep both sides in
     * step when renaming.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomBar;
    public final ProgressBar bottomProgressBar;
    public final LinearLayout controlLayout;
    public final FrameLayout gestureLayout;
    public final ImageView ivBack;
    public final ImageView ivExit;
    public final ImageView ivFavorites;
    public final ImageView ivLock;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPrev;
    public final ProgressBar loadingView;
    public final SeekBar seekBar;
    /**
     * Typed as plain View, so any view class can back status_holder without breaking the cast.
     */
    public final View statusHolder;
    public final LinearLayout topBar;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.status_holder, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_exit, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.tv_current_time, 7);
        sViewsWithIds.put(R.id.sb_progress, 8);
        sViewsWithIds.put(R.id.tv_total_time, 9);
        sViewsWithIds.put(R.id.bottom_progress, 10);
        sViewsWithIds.put(R.id.iv_favorites, 11);
        sViewsWithIds.put(R.id.iv_lock, 12);
        sViewsWithIds.put(R.id.center_container, 13);
        sViewsWithIds.put(R.id.iv_prev, 14);
        sViewsWithIds.put(R.id.iv_play, 15);
        sViewsWithIds.put(R.id.iv_next, 16);
        sViewsWithIds.put(R.id.progress, 17);
    }

    public PlayerControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 slots: the root at 0 and the seventeen ids above at 1 to 17. A view whose id is not
        // found in the inflated tree leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bottomBar = (LinearLayout) bindings[6];
        this.bottomProgressBar = (ProgressBar) bindings[10];
        this.controlLayout = (LinearLayout) bindings[13];
        this.gestureLayout = (FrameLayout) bindings[0];
        // Here the root is the public gestureLayout. Its tag is cleared before setRootTag records
        // this binding on it.
        this.gestureLayout.setTag(null);
        this.ivBack = (ImageView) bindings[3];
        this.ivExit = (ImageView) bindings[5];
        this.ivFavorites = (ImageView) bindings[11];
        this.ivLock = (ImageView) bindings[12];
        this.ivNext = (ImageView) bindings[16];
        this.ivPlay = (ImageView) bindings[15];
        this.ivPrev = (ImageView) bindings[14];
        this.loadingView = (ProgressBar) bindings[17];
        // Slot 8 comes from R.id.sb_progress, not from an id named after the field.
        this.seekBar = (SeekBar) bindings[8];
        this.statusHolder = (View) bindings[2];
        this.topBar = (LinearLayout) bindings[1];
        this.tvCurrentTime = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[4];
        this.tvTotalTime = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
