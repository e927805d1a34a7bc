/*
 * Holds the two id-tagged views of a LinearLayout screen, a Toolbar and a FrameLayout named
 * fragment, found once by mapBindings and cast into public fields. The layout binds no variables,
 * so the rebind cycle only sets and clears mDirtyFlags under the object's lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FragmentContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout fragment;
    /**
     * Starts at -1, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment, 2);
    }

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0, toolbar at 1 and fragment at 2, as set in sViewsWithIds. A cast
        // fails with ClassCastException if the layout's view types differ.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.fragment = (FrameLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) ties this binding to it.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll() and executeBindings() use.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
