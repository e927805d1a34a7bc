/*
 * Binds a layout to typed fields: a TextView, a clear icon, a line View and a RecyclerView under a
 * ConstraintLayout root. There are no includes, variables or watched fields, so the binding's only
 * state is its dirty mask, which invalidateAll sets and executeBindings clears.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayingQueueBinding extends ViewDataBinding
{

    /**
     * Null: there are no included layouts, so mapBindings resolves only tags and IDs.
     */
    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP;

    public final AppCompatImageView ivClear;

    private final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final TextView tvPlaying;

    public final View viewLine;

    private long dirtyFlags = -1;

    static
    {
        // Slots 1 to 4 are found by view ID; the root at slot 0 is the one tagged view.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.tv_playing, 1);
        VIEW_ID_MAP.put(R.id.iv_clear, 2);
        VIEW_ID_MAP.put(R.id.view_line, 3);
        VIEW_ID_MAP.put(R.id.recyclerView, 4);
    }

    public PlayingQueueBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // No local fields, so the all-dirty bit in invalidateAll is 0x1 (1 << 0).
        super(bindingComponent, v, 0);
        Object[] toutput = mapBindings(bindingComponent, v, 5, INCLUDES, VIEW_ID_MAP);
        ivClear = (AppCompatImageView) toutput[2];
        root = (ConstraintLayout) toutput[0];
        // Clears the root's binding tag once mapBindings has read it.
        root.setTag(null);
        recyclerView = (RecyclerView) toutput[4];
        tvPlaying = (TextView) toutput[1];
        viewLine = (View) toutput[3];
        setRootTag(v);
        // Replaces the initial all-bits -1 with 0x1 and schedules the first rebind.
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
        // Zeroing under the lock is the whole pass: afterward hasPendingBindings returns false
        // until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Any variableId is refused, as the layout declares none.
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
