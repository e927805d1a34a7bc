/*
 * Exposes a title TextView, a RecyclerView and an action FrameLayout inside a LinearLayout root as
 * public fields. The constructor fills a four-slot array from the id table, casts the slots and
 * schedules a pass. That pass only clears the dirty flag, so callers attach the adapter and set
 * the title through the fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class TitleRecyclerBinding extends ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final android.util.SparseIntArray sViewsWithIds;

	private long mDirtyFlags;
	public final FrameLayout action;
	private final LinearLayout rootLayout;
	public final RecyclerView recyclerView;
	public final TextView tvTitle;

	static {
		sViewsWithIds = new android.util.SparseIntArray();
		// The title, the list and the action take slots 1 to 3, and the root takes slot 0, giving
		// the four slots requested in the constructor.
		sViewsWithIds.put(R.id.tv_title, 1);
		sViewsWithIds.put(R.id.recyclerView, 2);
		sViewsWithIds.put(R.id.action, 3);
	}

	public TitleRecyclerBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		mDirtyFlags = -1L;

		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

		this.action = ((FrameLayout) bindings[3]);

		// The root's marker tag is cleared so that setRootTag can store this binding on it.
		this.rootLayout = ((LinearLayout) bindings[0]);
		this.rootLayout.setTag(null);

		this.recyclerView = ((RecyclerView) bindings[2]);

		this.tvTitle = ((TextView) bindings[1]);

		setRootTag(root);
		// Sets the flag to 1 and requests a pass, which is still pending until the next frame.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so this refuses every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
