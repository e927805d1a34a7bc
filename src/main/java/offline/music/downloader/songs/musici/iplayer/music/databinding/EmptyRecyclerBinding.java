/*
 * Holds the views of a list screen: a NestedRecyclerView, an empty-state layout with an image and
 * text, and an included loading layout whose own binding is kept in commonLoadingLayout. The
 * static block registers the include and the id slots, mapBindings fills a six-slot array from
 * them, and the constructor casts each slot. Invalidating, checking for pending work and executing
 * bindings each pass on to the included binding, so the loading layout is rebound along with this
 * one.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.NestedRecyclerView;

public class EmptyRecyclerBinding extends ViewDataBinding {
    /**
     * 6 is the size of the bindings array and matches the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout emptyLayout;
    public final AppCompatImageView ivEmpty;
    public final LinearContainerBinding2 commonLoadingLayout;
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final NestedRecyclerView recyclerView;
    public final TextView tvEmpty;

    static {
        // Registers one include for the root at slot 0. It is named common_loading_layout, is
        // inflated from R.layout.common_loading_layout, and its binding goes to slot 1, so slot 1
        // holds a binding object, not a View.
        includes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{1}, new int[]{R.layout.common_loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.empty_layout, 3);
        sViewsWithIds.put(R.id.iv_empty, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
    }

    public EmptyRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the observed local field count. onFieldChange still reports no change for it.
        super(bindingComponent, root, 1);
        // Slots: the root at 0, the included binding at 1, and the ids at 2 to 5. A cast throws
        // ClassCastException if the layout's view under an id has another type.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.emptyLayout = (LinearLayout) bindings[3];
        this.ivEmpty = (AppCompatImageView) bindings[4];
        this.commonLoadingLayout = (LinearContainerBinding2) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) links this binding to the root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (NestedRecyclerView) bindings[2];
        this.tvEmpty = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This class uses bit value 2 rather than 1. The child binding is flagged through its own invalidateAll()
     * before requestRebind() runs here.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.commonLoadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit set, or if the included binding's hasPendingBindings() returns
        // true. The child is checked outside this object's lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.commonLoadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound variables: clear the dirty flags and run the included layout's bindings.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings right after this binding's own flags are
        // cleared.
        executeBindingsOn(this.commonLoadingLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
