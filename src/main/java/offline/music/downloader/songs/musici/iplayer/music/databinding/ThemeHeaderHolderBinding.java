/*
 * Wraps a layout that consists of a single root FrameLayout and gives inflate helpers for the
 * theme_header_holder resource. mapBindings fills one slot with the root, and the constructor
 * clears the root's marker tag and schedules a pass. The dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for a layout whose only bound view is its root FrameLayout. Unlike in the other bindings,
 * rootLayout is public, so callers reach the root through this field.
 */
public class ThemeHeaderHolderBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final FrameLayout rootLayout;


    static {
        // Without an id table, only the root at slot 0 is mapped.
        sViewsWithIds = null;
    }

    public ThemeHeaderHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.rootLayout = ((FrameLayout) bindings[0]);
        // The root's tag is emptied here and then set again to this binding by setRootTag.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
            mDirtyFlags = 0L;
        }
    }

    public static ThemeHeaderHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHeaderHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates theme_header_holder under root and casts the binding that DataBindingUtil finds
        // for that layout.
        return (ThemeHeaderHolderBinding) DataBindingUtil.inflate(inflater, R.layout.theme_header_holder, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
