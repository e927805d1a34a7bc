/*
 * Holds references to the main screen's views under a CoordinatorLayout root: a fragment
 * container, a banner frame, a bottom navigation bar, a floating like view with its close frame,
 * and a plain click view. The constructor has mapBindings walk the inflated tree once and casts
 * each slot into a field. No inflate helpers exist here, so the public constructor is the only
 * entry point shown. Without variables or observed fields, the dirty flags only track whether a
 * binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.FloatLikeView;

public class MainActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the mapBindings array, with 0 reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 match the constructor's casts and stay below the array size 7.
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.like_float_view, 4);
        // click_view is kept as a plain View, so callers get only the base View API from
        // clickView.
        sViewsWithIds.put(R.id.click_view, 5);
        sViewsWithIds.put(R.id.like_float_close, 6);
    }

    public final FrameLayout banner;
    public final View clickView;
    public final FrameLayout fragment;
    public final FrameLayout likeFloatClose;
    public final FloatLikeView likeFloatView;
    private final CoordinatorLayout rootLayout;
    public final BottomNavigationView navigation;
    /**
     * Starts dirty, with all bits set, until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Sets a single dirty bit under the lock and then asks the base class to schedule
     * executeBindings.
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
        // The flags are read and reset under the lock used by hasPendingBindings() and invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public MainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Size 7 is root slot 0 plus six ids. like_float_view was put at 4, so bindings[4] is cast
        // to FloatLikeView for likeFloatView.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.banner = (FrameLayout) bindings[2];
        this.clickView = (View) bindings[5];
        this.fragment = (FrameLayout) bindings[1];
        this.likeFloatClose = (FrameLayout) bindings[6];
        this.likeFloatView = (FloatLikeView) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        this.navigation = (BottomNavigationView) bindings[3];
        setRootTag(root);
        // Requests the first binding pass after every field is assigned.
        invalidateAll();
    }

    /**
     * No variable id is accepted, so the result is always false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With no observed fields, no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
