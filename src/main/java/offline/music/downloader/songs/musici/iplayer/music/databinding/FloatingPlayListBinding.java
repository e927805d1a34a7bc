/*
 * Binds a list layout to typed fields: a play-all row, a floating bar and download icon, a
 * RecyclerView, and two included layouts, a loading view and an empty view. The constructor fills
 * an 8-slot array with mapBindings, clears the binding tags on the two tagged containers and marks
 * everything dirty. Every invalidate, pending check and rebind of this binding is forwarded to
 * both include bindings, commonLoading before emptyView.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FloatingPlayListBinding extends ViewDataBinding
{

    /**
     * Eight slots; parent slot 1, the FrameLayout, holds both includes, with loading at slot 2 and
     * the empty view at slot 3.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(8);

    private static final SparseIntArray VIEW_ID_MAP;

    public final EmptyViewBinding emptyView;

    public final TextView floatingBar;

    public final ImageView floatingDownload;

    public final LinearContainerBinding2 commonLoading;

    private final LinearLayout container;

    private final FrameLayout frame;

    public final LinearLayout playAll;

    public final RecyclerView recyclerView;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                1, new String[]
                        {"common_loading_layout", "empty_view"}, new int[]
                        {2, 3}, new int[]
                        {R.layout.common_loading_layout, R.layout.empty_view});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.play_all, 4);
        VIEW_ID_MAP.put(R.id.floating_bar, 5);
        VIEW_ID_MAP.put(R.id.floating_download, 6);
        VIEW_ID_MAP.put(R.id.recyclerView, 7);
    }

    public FloatingPlayListBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // Two local fields, so the all-dirty bit in invalidateAll is 0x4, which is 1 << 2.
        super(bindingComponent, v, 2);
        Object[] toutput = mapBindings(bindingComponent, v, 8, INCLUDES, VIEW_ID_MAP);
        emptyView = (EmptyViewBinding) toutput[3];
        floatingBar = (TextView) toutput[5];
        floatingDownload = (ImageView) toutput[6];
        commonLoading = (LinearContainerBinding2) toutput[2];
        container = (LinearLayout) toutput[0];
        // The container (slot 0) and frame (slot 1) were found by binding tag, so their tags are
        // cleared; slots 4 to 7 come from VIEW_ID_MAP.
        container.setTag(null);
        frame = (FrameLayout) toutput[1];
        frame.setTag(null);
        playAll = (LinearLayout) toutput[4];
        recyclerView = (RecyclerView) toutput[7];
        setRootTag(v);
        // Kept last because invalidateAll calls into commonLoading and emptyView, which must
        // already be assigned.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        commonLoading.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Short-circuits: it returns true on this binding's own mask before either include is
        // asked.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each include runs its own bindings here only if it has something pending.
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
