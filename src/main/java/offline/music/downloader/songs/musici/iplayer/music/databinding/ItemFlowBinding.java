/*
 * Wraps the item_flow layout, whose root is a single TextView exposed as textView. The constructor
 * takes that view from slot 0 of the mapBindings array, and inflate creates instances through
 * DataBindingUtil. With no variables or observed fields, the dirty flags only mark whether a
 * binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ItemFlowBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map because the only view needed is the root, and the root always goes to
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView textView;
    /**
     * Starts with all bits set, so hasPendingBindings() is true until executeBindings() clears the flags.
     */
    private long mDirtyFlags = -1L;

    /**
     * Overwrites the flags with one bit and then requests a rebind through the base class.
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
        // Takes the flags and resets them to zero under one lock, so hasPendingBindings() stays
        // false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public ItemFlowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of size 1 holds just the root, because no other ids are mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        // The TextView is the root, so its layout tag is the one cleared before setRootTag stores
        // this binding.
        this.textView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass once textView is set.
        invalidateAll();
    }
    
    /**
     * Uses the default binding component. attachToRoot decides whether the view joins root.
     */
    public static ItemFlowBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFlowBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Valid only while item_flow is mapped to this binding class.
        return (ItemFlowBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.item_flow, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns false for every id, because there are no variables.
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
