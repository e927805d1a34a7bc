/*
 * Data-binding holder for a playlist selection screen. It exposes as final fields the toolbar, a
 * select-all row with checkbox, a list, an add-playlist row, a divider, and a delete-selected row
 * with icon and label. The constructor fills eleven slots through mapBindings, marks the binding
 * dirty and schedules a rebind. No variables or observable fields are declared, so setVariable and
 * onFieldChange always return false and executeBindings only clears the flags.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlaylistSelectBinding extends android.databinding.ViewDataBinding
{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView addPlaylistButton;
    public final LinearLayout addPlaylistParent;
    public final CheckBox selectAllCheckBox;
    public final TextView deleteSelectedButton;
    public final LinearLayout deleteSelectedParent;
    public final ImageView deleteIcon;
    public final RecyclerView recyclerView;
    public final RelativeLayout selectAllLayout;
    public final Toolbar toolbar;
    public final View viewLine;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static 
    {
        // Slot numbers for the ten ids run from 1 to 10, with slot 0 kept for the root layout. The
        // constructor's casts read these same indices; for example, cb_select_all at slot 3
        // becomes the CheckBox.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_all, 2);
        sViewsWithIds.put(R.id.cb_select_all, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.add_playlist_parent, 5);
        sViewsWithIds.put(R.id.add_playlist, 6);
        sViewsWithIds.put(R.id.view_line, 7);
        sViewsWithIds.put(R.id.delete_selected_parent, 8);
        sViewsWithIds.put(R.id.iv_delete, 9);
        sViewsWithIds.put(R.id.delete_selected, 10);
    }

    public PlaylistSelectBinding(android.databinding.DataBindingComponent bindingComponent, View view)
    {
        super(bindingComponent, view, 0);
        // -1 marks every bit dirty until invalidateAll below narrows it to the one bit this layout
        // uses.
        mDirtyFlags = -1L;
        // A size of 11 covers slot 0 and the ten mapped slots.
        Object bindings[] = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        addPlaylistButton = (TextView)bindings[6];
        addPlaylistParent = (LinearLayout)bindings[5];
        selectAllCheckBox = (CheckBox)bindings[3];
        deleteSelectedButton = (TextView)bindings[10];
        deleteSelectedParent = (LinearLayout)bindings[8];
        deleteIcon = (ImageView)bindings[9];
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        recyclerView = (RecyclerView)bindings[4];
        selectAllLayout = (RelativeLayout)bindings[2];
        toolbar = (Toolbar)bindings[1];
        viewLine = (View)bindings[7];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the dirty flag while holding the lock, then calls requestRebind() after leaving it.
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
     * Reports whether a binding pass is still pending. This holds from construction until executeBindings()
     * clears the flags.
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
        synchronized (this)
        {
            // The snapshot and reset happen under the same lock that invalidateAll() takes, so a
            // concurrent invalidation is either cleared now or left for the next pass.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
