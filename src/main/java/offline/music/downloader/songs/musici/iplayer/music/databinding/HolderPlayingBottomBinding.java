/*
 * Holds references to the views of the holder_playing_bottom layout (a title, an animation image
 * and a remove image) under a LinearLayout root. The constructor has mapBindings walk the inflated
 * tree once and casts each slot of the result into a field. The static inflate methods create
 * instances through DataBindingUtil. No variables or observed fields exist, so the dirty flags
 * only track whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class HolderPlayingBottomBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 match the constructor's casts and stay below the array size 4.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_anim, 2);
        sViewsWithIds.put(R.id.iv_remove, 3);
    }

    public final AppCompatImageView ivAnim;
    public final AppCompatImageView ivRemove;
    private final LinearLayout rootLayout;
    public final TextView tvTitle;
    /**
     * All bits are set from the start, so hasPendingBindings() is true even before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Replaces the flags with a single bit and then requests a rebind through the base class.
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
        // The flags are taken and cleared under the same lock that hasPendingBindings() reads them with.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderPlayingBottomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is root slot 0 plus three ids. iv_remove was put at 3, so bindings[3] becomes
        // ivRemove.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivAnim = (AppCompatImageView) bindings[2];
        this.ivRemove = (AppCompatImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Requests the first binding pass only after every field is assigned.
        invalidateAll();
    }
    
    /**
     * Uses the default binding component. attachToRoot decides whether the new view joins root.
     */
    public static HolderPlayingBottomBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderPlayingBottomBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HolderPlayingBottomBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_playing_bottom, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns false for any id, since there are no variables to set.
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
