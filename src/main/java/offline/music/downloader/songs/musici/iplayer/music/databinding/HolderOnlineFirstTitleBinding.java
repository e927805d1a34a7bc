/*
 * Gives callers direct references to the views of the holder_online_first_title layout: two
 * image-and-text pairs, each inside its own FrameLayout, under a ConstraintLayout root. The
 * constructor has the binding library walk the inflated tree once and fill a slot array, then
 * casts each slot into a field. The static inflate methods reach that constructor through
 * DataBindingUtil. No variables or observed fields are handled, so mDirtyFlags only records
 * whether a binding pass is pending, and executeBindings has no view updates to make.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class HolderOnlineFirstTitleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must stay below the array size passed to mapBindings (7) and must match the
        // indices the constructor casts. If one side is renumbered without the other, a field gets
        // the wrong view or the cast fails.
        sViewsWithIds.put(R.id.layout_one, 1);
        sViewsWithIds.put(R.id.iv_one, 2);
        sViewsWithIds.put(R.id.tv_one, 3);
        sViewsWithIds.put(R.id.layout_two, 4);
        sViewsWithIds.put(R.id.iv_two, 5);
        sViewsWithIds.put(R.id.tv_two, 6);
    }

    public final RoundImageView ivOne;
    public final RoundImageView ivTwo;
    public final FrameLayout layoutOne;
    public final FrameLayout layoutTwo;
    private final ConstraintLayout rootLayout;
    public final TextView tvOne;
    public final TextView tvTwo;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Sets the dirty bit under the lock before asking the base class to schedule executeBindings,
     * so a pass that starts right away sees the flag.
     */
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
        // Uses the binding object as the monitor, the same one invalidateAll and
        // hasPendingBindings() lock, so taking the flags and resetting them to zero happen as one
        // step.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderOnlineFirstTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // The size 7 is the root slot plus the six ids in sViewsWithIds. For example, tv_one was
        // put at 3, so bindings[3] is the TextView assigned to tvOne below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivOne = (RoundImageView) bindings[2];
        this.ivTwo = (RoundImageView) bindings[5];
        this.layoutOne = (FrameLayout) bindings[1];
        this.layoutTwo = (FrameLayout) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root view. setRootTag then attaches this binding to that
        // same root, so the binding can later be looked up from the view.
        this.rootLayout.setTag(null);
        this.tvOne = (TextView) bindings[3];
        this.tvTwo = (TextView) bindings[6];
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass is scheduled only
        // once the object is complete.
        invalidateAll();
    }
    
    /**
     * Uses the library's default binding component. Following LayoutInflater rules, the new view
     * is added to root only when attachToRoot is true.
     */
    public static HolderOnlineFirstTitleBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderOnlineFirstTitleBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // This cast holds only while holder_online_first_title is mapped to this binding class.
        return (HolderOnlineFirstTitleBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_online_first_title, root, attachToRoot, bindingComponent);
    }

    /**
     * No variable id is accepted. Returning false tells the caller there was nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
