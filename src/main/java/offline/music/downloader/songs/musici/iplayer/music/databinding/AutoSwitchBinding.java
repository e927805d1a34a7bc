/*
 * Data-binding holder for a layout with a toolbar, a list and a switch row, exposing those views
 * as final fields. The constructor resolves the views through mapBindings, marks the binding dirty
 * and requests a rebind. The layout declares no variables, so executeBindings only clears the
 * dirty flag and setVariable accepts nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class AutoSwitchBinding extends android.databinding.ViewDataBinding
{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout autoContainer;
    public final RecyclerView recyclerView;
    public final SwitchCompat autoSwitch;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * four ids take slots 1 to 4.
     */
    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.auto, 3);
        sViewsWithIds.put(R.id.sc_auto, 4);
    }

    public AutoSwitchBinding(android.databinding.DataBindingComponent bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        mDirtyFlags = -1L;
        // Five slots hold the root plus the four ids above. Each cast below must match the view
        // type in the layout, or construction fails with ClassCastException.
        Object bindings[] = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        autoContainer = (LinearLayout)bindings[3];
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView)bindings[2];
        autoSwitch = (SwitchCompat)bindings[4];
        toolbar = (Toolbar)bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then schedules a rebind after releasing it.
     */
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True while flags are set, from construction until executeBindings() resets them.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // Reads and resets the flags under the lock. Nothing uses their value, so a pass only ends
        // the pending state that hasPendingBindings() reports.
        synchronized (this)
        {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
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
