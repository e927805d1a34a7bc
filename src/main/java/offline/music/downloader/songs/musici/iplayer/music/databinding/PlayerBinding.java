/*
 * Binds the fragment_theme layout, whose LinearLayout root holds a Toolbar, an ImageView and a
 * RecyclerView, to public final fields. The constructor maps the tree once, stores each view by
 * its slot and requests a first rebind. Dirty tracking uses a single bit: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it without touching any view. Callers
 * get an instance from the inflate helpers or from DataBindingUtil.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_theme.
 */
public class PlayerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * toolbar, iv_preview and recyclerView take slots 1 to 3. The casts in the constructor read
     * the same numbers, so the two must be changed together.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final ImageView ivPreview;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    public PlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 covers slots 0 to 3, that is, the root plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag now that mapBindings has read it into slot 0.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.ivPreview = (ImageView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        // Stores this binding on the root view for a later DataBindingUtil.getBinding lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 under the lock so that hasPendingBindings sees it on any thread before
            // the rebind is requested.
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
        // No variables exist for this layout, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PlayerBinding>inflate(inflater, R.layout.fragment_theme, root, attachToRoot, bindingComponent);
    }
}
