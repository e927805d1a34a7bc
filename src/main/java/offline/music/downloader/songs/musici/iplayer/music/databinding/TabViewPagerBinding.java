/*
 * Holds the views of a screen built from a LinearLayout root with a title FrameLayout, a
 * SmartTabLayout strip and a ViewPager, and exposes the three children as public fields. Instances
 * are built by the constructor from a root view that already exists. It maps four slots, casts
 * each child from its fixed slot, records the binding on the root and requests a rebind. After
 * that, the dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for a title bar, a SmartTabLayout and a ViewPager. It has no bound variables.
 */
public class TabViewPagerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings() is true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    /**
     * Held privately; outside code reaches the root through getRoot.
     */
    private final LinearLayout rootLayout;
    public final SmartTabLayout tabLayout;
    public final FrameLayout title;
    public final ViewPager viewPager;

    static {
        // The slot numbers must match the indices used in the constructor. Slot 0 is the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public TabViewPagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus title, tabLayout and viewPager.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root tag after mapBindings has read it to place the root in slot 0.
        this.rootLayout.setTag(null);
        // SmartTabLayout comes from the ogaclejapan library, so the layout must use that class at
        // R.id.tabLayout.
        this.tabLayout = (SmartTabLayout) bindings[2];
        // The fields are assigned by slot index, so the order of these assignments does not
        // matter.
        this.title = (FrameLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before calling requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            // Sets the value to 1, not -1. Only bit 0 matters, since every check compares the
            // flags against 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit remains set.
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
        // No variables exist here, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change causes a rebind.
        return false;
    }
}
