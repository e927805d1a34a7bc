/*
 * Holds the one view of a layout that is just a RecyclerView, found by mapBindings as slot 0. No
 * ids or includes are mapped, and the binding cycle only sets and clears a single dirty bit.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerViewBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds = null;

	public final RecyclerView recyclerView;
	private long dirtyFlags = -1L;

	public RecyclerViewBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		// A single slot is enough because the root is the only view used; both lookup tables are
		// null.
		final Object[] bindings = mapBindings(bindingComponent, view, 1,
				includes, viewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Its tag is cleared before setRootTag(view) records this binding on it.
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 is 1 shifted left by the 0 local fields passed to super.
			dirtyFlags = 1;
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
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			// No view value is set; only the flag is reset.
			this.dirtyFlags = 0;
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
