/*
 * Binds a layout that is a single LinearLayout, exposed as loadingView. With no id table,
 * mapBindings has only the root slot to fill. The constructor casts it, clears its plain tag,
 * stores the binding on the root and requests a first bind through invalidateAll. After that,
 * hasPendingBindings stays true until executeBindings clears the flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LinearContainerBinding2 extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view below the root is referenced.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout loadingView;
    /**
     * -1 counts as dirty, just like the 1 set by invalidateAll.
     */
    private long mDirtyFlags = -1;

    public LinearContainerBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 1 slot. loadingView is the root LinearLayout, so its tag is the one cleared below.
        final Object[] views = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loadingView = (LinearLayout) views[0];
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // After this, hasPendingBindings() is false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the layout declares no binding variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; with 0 local fields passed to the super constructor, there is nothing to
        // observe.
        return false;
    }
}
