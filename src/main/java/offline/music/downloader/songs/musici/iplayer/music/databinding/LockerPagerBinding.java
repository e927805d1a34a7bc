/*
 * Maps a pager layout with a FrameLayout root onto fields, so callers can reach its ViewPager
 * without looking it up by id. The constructor runs mapBindings once over the view tree, keeps the
 * two views it finds, tags the root with this binding and marks everything dirty. executeBindings
 * then only clears that flag, because the layout binds no variables. The inflate helpers go
 * through DataBindingUtil with R.layout.activity_locker.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for activity_locker.
 */
public class LockerPagerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slot 0 is always the root, so
     * locker_view_pager takes slot 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.locker_view_pager, 1);
    }

    private final FrameLayout mboundView0;
    public final ViewPager lockerViewPager;
    /**
     * -1 sets all 64 bits at first, so hasPendingBindings is true until executeBindings resets the
     * flags to 0.
     */
    private long mDirtyFlags = -1;

    public LockerPagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 is the slot count: the root plus the single id in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        this.lockerViewPager = (ViewPager) bindings[1];
        // Records this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // again later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. requestRebind then schedules the pass that ends in
            // executeBindings.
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
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static LockerPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil and delegates to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LockerPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LockerPagerBinding>inflate(inflater, R.layout.activity_locker, root, attachToRoot, bindingComponent);
    }
}
