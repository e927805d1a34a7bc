/*
 * Holds the three FrameLayouts of a CoordinatorLayout screen: fragment, target and banner.
 * mapBindings fills a four-slot array, with the root in slot 0 and the ids in slots 1 to 3. The
 * constructor casts them into final fields before setting the root tag and calling invalidateAll.
 * The dirty flag is the only mutable state, and hasPendingBindings and executeBindings read and
 * reset it under the instance lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FragmentBannerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.target, 2);
        sViewsWithIds.put(R.id.banner, 3);
    }

    public final FrameLayout banner;
    public final FrameLayout fragment;
    private long mDirtyFlags = -1;
    private final CoordinatorLayout rootLayout;
    public final FrameLayout target;

    public FragmentBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots. A missing id leaves its field null rather than failing here.
        final Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.banner = (FrameLayout) views[3];
        this.fragment = (FrameLayout) views[1];
        this.rootLayout = (CoordinatorLayout) views[0];
        // The root is found through slot 0, and its plain tag is cleared before setRootTag
        // attaches this binding to it.
        this.rootLayout.setTag(null);
        this.target = (FrameLayout) views[2];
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
            // Clearing to 0 makes hasPendingBindings() return false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so this returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, as nothing is registered for observation.
        return false;
    }
}
