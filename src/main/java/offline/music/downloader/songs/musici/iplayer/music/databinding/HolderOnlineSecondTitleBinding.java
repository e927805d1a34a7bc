/*
 * Exposes the views of the holder_online_second_title layout: a title, two round image and text
 * pairs, and a Guideline, all under a ConstraintLayout root. The constructor gets every view from
 * a single mapBindings pass over the inflated tree and casts each slot into its field. The static
 * inflate methods produce instances through DataBindingUtil. Without variables or observed fields,
 * the dirty flags only say whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class HolderOnlineSecondTitleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots, with slot 0 always used for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the index the constructor casts, and it must stay below the array size 7.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_one, 2);
        sViewsWithIds.put(R.id.tv_one, 3);
        sViewsWithIds.put(R.id.iv_two, 4);
        sViewsWithIds.put(R.id.tv_two, 5);
        // The guideline gets a slot like any other view, so callers can reach and adjust it
        // through the guideline field.
        sViewsWithIds.put(R.id.guideline, 6);
    }

    /**
     * Guideline is a ConstraintLayout helper view that positions other views. It is not drawn on
     * screen.
     */
    public final Guideline guideline;
    public final RoundImageView ivOne;
    public final RoundImageView ivTwo;
    private final ConstraintLayout rootLayout;
    public final TextView tvOne;
    public final TextView tvTitle;
    public final TextView tvTwo;
    /**
     * Nonzero from the start, so the binding reports pending work until the first executeBindings() pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Sets a single dirty bit and then requests a rebind through the base class.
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
        // The swap happens under the lock. After it, hasPendingBindings() returns false until invalidateAll sets a
        // bit again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderOnlineSecondTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 7 covers root slot 0 and six ids. For example, guideline was put at 6, so
        // bindings[6] is cast to Guideline.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.guideline = (Guideline) bindings[6];
        this.ivOne = (RoundImageView) bindings[2];
        this.ivTwo = (RoundImageView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root view before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.tvOne = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[1];
        this.tvTwo = (TextView) bindings[5];
        setRootTag(root);
        // Schedules the first binding pass after every field is filled in.
        invalidateAll();
    }
    
    /**
     * Uses the default binding component. The view is attached to root only when attachToRoot is
     * true.
     */
    public static HolderOnlineSecondTitleBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderOnlineSecondTitleBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // This cast is valid only while holder_online_second_title is mapped to this binding
        // class.
        return (HolderOnlineSecondTitleBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_online_second_title, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts no variable id, so the result is always false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
