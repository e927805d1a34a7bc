/*
 * Binds a FrameLayout that stacks a RecyclerView with two included layouts, a loading view and an
 * empty view, each with its own binding. The constructor maps four slots and then calls
 * invalidateAll(), which dirties this binding and both children. hasPendingBindings() and
 * executeBindings() visit the children in the same loading-then-empty order.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class ListWithEmptyBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = new IncludedLayouts(4);
	private static final SparseIntArray viewsWithIds;

	public final EmptyViewBinding emptyView;
	public final LinearContainerBinding2 loadingLayout;
	public final RecyclerView recyclerView;
	private final FrameLayout rootFrame;
	private long dirtyFlags = -1L;

	static {
		// Both layouts are included directly in the root at slot 0, and their bindings go to slots
		// 1 and 2 in the order listed, so emptyView is read from slot 2.
		includes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"},
				new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.recyclerView, 3);
	}

	public ListWithEmptyBinding(DataBindingComponent bindingComponent, View view) {
		// 2 counts the two child bindings, so invalidateAll() sets 1 shifted left by 2, which is
		// 4.
		super(bindingComponent, view, 2);
		final Object[] bindings = mapBindings(bindingComponent, view, 4,
				includes, viewsWithIds);
        this.emptyView = (EmptyViewBinding) bindings[2];
        this.loadingLayout = (LinearContainerBinding2) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(view);
        // Runs after both child fields are set, because invalidateAll() dereferences them.
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4;
		}
		loadingLayout.invalidateAll();
		emptyView.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Either child still pending keeps the whole layout pending.
		if (loadingLayout.hasPendingBindings()) {
			return true;
		}
		if (emptyView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		executeBindingsOn(loadingLayout);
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
