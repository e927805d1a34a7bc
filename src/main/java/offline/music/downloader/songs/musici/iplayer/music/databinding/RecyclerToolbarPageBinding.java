/*
 * Maps a LinearLayout root, its Toolbar and its RecyclerView from a 3-slot mapBindings array into
 * fields. There are no includes, variables or watched fields, so rebinding only clears the dirty
 * mask.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class RecyclerToolbarPageBinding extends ViewDataBinding
{

    /**
     * No includes to resolve, hence null.
     */
    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP;

    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * -1 marks all bits dirty until invalidateAll sets 0x1 in the constructor.
     */
    private long dirtyFlags = -1;

    static
    {
        // IDs place the toolbar at slot 1 and recyclerView at slot 2; slot 0 is the tagged root.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 1);
        VIEW_ID_MAP.put(R.id.recyclerView, 2);
    }

    public RecyclerToolbarPageBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // No local fields, so invalidateAll sets 0x1 (1 << 0).
        super(bindingComponent, v, 0);
        Object[] toutput = mapBindings(bindingComponent, v, 3, INCLUDES, VIEW_ID_MAP);
        root = (LinearLayout) toutput[0];
        // The root's binding tag is no longer needed once mapped, so it is cleared.
        root.setTag(null);
        recyclerView = (RecyclerView) toutput[2];
        toolbar = (Toolbar) toutput[1];
        setRootTag(v);
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and reset in one locked step; after it, hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
