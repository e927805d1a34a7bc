/*
 * Binds a search result screen whose FrameLayout root holds two included layouts, a loading view
 * and a no-network view, as well as a result RecyclerView and a no-songs LinearLayout. The
 * included layouts come back from mapBindings as their own binding objects. Every lifecycle call
 * is forwarded to them: invalidateAll marks both children, hasPendingBindings checks itself first
 * and then each child, and executeBindings clears its own bit before running the children's
 * pending bindings. The parent has no variables of its own.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_search_result_base.
 */
public class SearchMusicBinding extends ViewDataBinding {

    /**
     * 5 is the total slot count shared with mapBindings: the root, two includes and two ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Includes placed under the view at slot 0 go to slots 1 and 2. The names, slots and
        // layout ids in the three arrays are paired by position.
        sIncludes.setIncludes(0, new String[] {"common_loading_layout", "common_no_network"}, new int[] {1, 2}, new int[] {R.layout.common_loading_layout, R.layout.common_no_network});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_music_result_recycler, 3);
        // Plain ids take slots 3 and 4, after the include slots.
        sViewsWithIds.put(R.id.no_songs_layout, 4);
    }

    public final LinearContainerBinding2 commonLoadingLayout;
    public final NoNetworkBinding commonNoNetwork;
    private final FrameLayout mboundView0;
    public final RecyclerView searchMusicResultRecycler;
    public final LinearLayout noSongsLayout;
    private long mDirtyFlags = -1;

    public SearchMusicBinding(DataBindingComponent bindingComponent, View root) {
        // 2 local field slots are passed here, the same number as the included layouts.
        super(bindingComponent, root, 2);
        // Fills bindings[1] and bindings[2] with the child bindings of the included layouts, not
        // with views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commonLoadingLayout = (LinearContainerBinding2) bindings[1];
        this.commonNoNetwork = (NoNetworkBinding) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchMusicResultRecycler = (RecyclerView) bindings[3];
        this.noSongsLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Children are marked dirty too, so one call on the parent refreshes the whole screen.
        commonLoadingLayout.invalidateAll();
        commonNoNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child still has bits set, even after the parent's own
        // flags are clear.
        if (commonLoadingLayout.hasPendingBindings()) {
            return true;
        }
        if (commonNoNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The parent's bit is cleared first, then each child runs its own pending bindings in
            // slot order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonLoadingLayout);
        executeBindingsOn(commonNoNetwork);
    }

    public static SearchMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchMusicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SearchMusicBinding>inflate(inflater, R.layout.fragment_search_result_base, root, attachToRoot, bindingComponent);
    }
}
