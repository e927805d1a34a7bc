/*
 * Binds a list screen to typed fields: a toolbar that contains an included search bar, and a frame
 * holding a RecyclerView, a SideBar and included loading and empty views. The constructor fills an
 * 8-slot array with mapBindings, clears the binding tags of its three tagged views and marks
 * everything dirty. Invalidation, pending checks and rebinds go to the three include bindings in
 * the same order: toolbarSearch, commonLoading, emptyView.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.SideBar;

public class MainListBinding extends ViewDataBinding
{

    /**
     * Two parents carry includes: slot 1, the toolbar, holds the search bar at slot 3, and slot 2,
     * the frame, holds loading at slot 4 and the empty view at slot 5.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(8);

    private static final SparseIntArray VIEW_ID_MAP;

    public final EmptyViewBinding emptyView;

    public final LinearContainerBinding2 commonLoading;
    private final LinearLayout container;
    private final FrameLayout frame;

    public final RecyclerView recyclerView;

    public final SearchBarBinding toolbarSearch;

    public final SideBar sideBar;

    public final Toolbar toolbar;

    /**
     * The initial -1 keeps hasPendingBindings true until the constructor narrows the mask to 0x8.
     */
    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                1, new String[]
                        {"toolbar_search_layout"}, new int[]
                        {3}, new int[]
                        {R.layout.toolbar_search_layout});
        INCLUDES.setIncludes(
                2, new String[]
                        {"common_loading_layout", "empty_view"}, new int[]
                        {4, 5}, new int[]
                        {R.layout.common_loading_layout, R.layout.empty_view});
        // Only the RecyclerView (slot 6) and SideBar (slot 7) are found by ID; every other slot
        // comes from a binding tag or an include.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.recyclerView, 6);
        VIEW_ID_MAP.put(R.id.sidebar, 7);
    }

    public MainListBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // Three local fields go to the base class; the 0x8 in invalidateAll is 1 << 3, the bit just
        // above those three.
        super(bindingComponent, v, 3);
        Object[] toutput = mapBindings(bindingComponent, v, 8, INCLUDES, VIEW_ID_MAP);
        emptyView = (EmptyViewBinding) toutput[5];
        commonLoading = (LinearContainerBinding2) toutput[4];
        container = (LinearLayout) toutput[0];
        container.setTag(null);
        frame = (FrameLayout) toutput[2];
        frame.setTag(null);
        recyclerView = (RecyclerView) toutput[6];
        toolbarSearch = (SearchBarBinding) toutput[3];
        sideBar = (SideBar) toutput[7];
        toolbar = (Toolbar) toutput[1];
        // Slots 0, 1 and 2 are the tagged views, so each has its tag cleared after mapping.
        toolbar.setTag(null);
        setRootTag(v);
        // Must follow every assignment, since invalidateAll touches all three include bindings.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Each include is marked fully dirty too, so one invalidateAll refreshes the whole tree;
        // requestRebind then only schedules the pass.
        toolbarSearch.invalidateAll();
        commonLoading.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is released before the includes are asked, so it is never held while their
            // hasPendingBindings() runs. One pending include is enough to return true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarSearch.hasPendingBindings()) {
            return true;
        }
        if (commonLoading.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask together keeps a concurrent hasPendingBindings from seeing a
        // stale value.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarSearch);
        executeBindingsOn(commonLoading);
        executeBindingsOn(emptyView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
