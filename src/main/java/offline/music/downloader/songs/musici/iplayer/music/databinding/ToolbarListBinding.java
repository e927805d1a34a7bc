/*
 * Binds a list layout to typed fields: a toolbar, a RecyclerView, ivEmpty and tvEmpty, and an
 * included loading layout. The constructor fills a 7-slot array with mapBindings, clears the tags
 * on its two tagged containers and marks everything dirty. Every invalidation, pending check and
 * rebind is forwarded to the commonLoading include.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class ToolbarListBinding extends ViewDataBinding
{

    /**
     * Seven slots; the inner ConstraintLayout at slot 1 holds the loading include, whose binding
     * lands in slot 2.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(7);

    private static final SparseIntArray VIEW_ID_MAP;

    public final AppCompatImageView ivEmpty;

    public final LinearContainerBinding2 commonLoading;

    private final LinearLayout container;

    private final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView tvEmpty;

    /**
     * Starts with every bit set, then holds 0x2 after the constructor's invalidateAll until a
     * rebind zeroes it.
     */
    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                1, new String[]
                        {"common_loading_layout"}, new int[]
                        {2}, new int[]
                        {R.layout.common_loading_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 3);
        VIEW_ID_MAP.put(R.id.recyclerView, 4);
        VIEW_ID_MAP.put(R.id.iv_empty, 5);
        VIEW_ID_MAP.put(R.id.tv_empty, 6);
    }

    public ToolbarListBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // One local field, so invalidateAll uses 0x2, which is 1 << 1.
        super(bindingComponent, v, 1);
        Object[] toutput = mapBindings(bindingComponent, v, 7, INCLUDES, VIEW_ID_MAP);
        ivEmpty = (AppCompatImageView) toutput[5];
        commonLoading = (LinearContainerBinding2) toutput[2];
        container = (LinearLayout) toutput[0];
        container.setTag(null);
        root = (ConstraintLayout) toutput[1];
        // Slots 0 and 1 were tag-mapped, so both tags are cleared; slots 3 to 6 are found by ID.
        root.setTag(null);
        recyclerView = (RecyclerView) toutput[4];
        toolbar = (Toolbar) toutput[3];
        tvEmpty = (TextView) toutput[6];
        setRootTag(v);
        // Kept after the assignments because invalidateAll calls commonLoading.invalidateAll.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        commonLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Still pending if this mask is clean but the loading include has work left.
        if (commonLoading.hasPendingBindings()) {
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
        // Runs the include's bindings in this same pass, if any are pending.
        executeBindingsOn(commonLoading);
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
