/*
 * Wraps the fragment_splash layout, which maps no child ids and holds only its ConstraintLayout
 * root. The root is kept in a private field, so callers reach the view through getRoot from
 * ViewDataBinding. The constructor maps one slot, tags the root and requests a rebind, and
 * executeBindings only clears the dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_splash.
 */
public class RootConstraintBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Left empty because no child view in this layout is bound by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final ConstraintLayout mboundView0;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets the flags to 0.
     */
    private long mDirtyFlags = -1;

    public RootConstraintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 1 is the slot count: only the root, at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root tag after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Records this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0 only, then requestRebind queues the pass that clears it.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static RootConstraintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RootConstraintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RootConstraintBinding>inflate(inflater, R.layout.fragment_splash, root, attachToRoot, bindingComponent);
    }
}
