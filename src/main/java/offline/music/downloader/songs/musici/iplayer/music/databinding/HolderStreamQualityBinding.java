/*
 * Exposes the views of the holder_stream_quality layout: a title, a description text and a check
 * box, under a LinearLayout root. The constructor builds a slot array from one walk over the
 * inflated tree and casts each slot into its field. inflate reaches the constructor through
 * DataBindingUtil. Without variables or observed fields, the dirty flags only say whether a
 * binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class HolderStreamQualityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices in the mapBindings array, with index 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 3 must match the constructor's casts and stay below the array size 4.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.des, 2);
        sViewsWithIds.put(R.id.cb_smooth, 3);
    }

    public final AppCompatCheckBox cbSmooth;
    public final TextView des;
    private final LinearLayout rootLayout;
    public final TextView tvTitle;
    /**
     * All bits set at first, so hasPendingBindings() is true before the first executeBindings() pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Sets one dirty bit under the lock and then asks the base class to schedule executeBindings.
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
        // Taking and clearing the flags together keeps hasPendingBindings() and invalidateAll in step with this
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderStreamQualityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 4 is the root slot plus three ids. cb_smooth was put at 3, so bindings[3] is cast
        // to AppCompatCheckBox for cbSmooth.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cbSmooth = (AppCompatCheckBox) bindings[3];
        this.des = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag then attaches this binding to that view.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Runs last, so the first binding pass is scheduled for a fully built object.
        invalidateAll();
    }
    
    /**
     * Delegates with the default binding component. The view is added to root only when
     * attachToRoot is true.
     */
    public static HolderStreamQualityBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderStreamQualityBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // This cast holds only while holder_stream_quality is mapped to this binding class.
        return (HolderStreamQualityBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_stream_quality, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts no variable id, so it always returns false.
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
