/*
 * Gives typed access to a list screen with a toolbar, a header row, a RecyclerView and two
 * included layouts, a loading view and an import item, each with its own binding. The constructor
 * resolves eleven slots through mapBindings, child bindings included, then calls invalidateAll(),
 * which marks this binding and both children dirty. hasPendingBindings() and executeBindings()
 * deal with this binding first and then with each child, so the children are refreshed whenever
 * the parent is.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class DownloadBinding extends ViewDataBinding {

	/**
	 * Sized to the eleven slots of the binding array; only the entries registered in the static
	 * block are filled.
	 */
	private static final IncludedLayouts includes = new IncludedLayouts(11);
	private static final SparseIntArray viewsWithIds;

	public final LinearLayout headerMenu;
	public final ImageView downloadIcon;
	public final ImageView managerIcon;
	public final View divider;
	public final LinearContainerBinding2 loadingLayout;
	public final RecyclerView recyclerView;
	public final Toolbar toolbar;
	public final TextView countText;
	public final YoutubeImportItemBinding youtubeImportLayout;
	private final FrameLayout rootFrame;
	private final LinearLayout rootLinear;
	private long dirtyFlags = -1L;

	static {
		// The first argument is the slot of the parent view that holds the include. The loading
		// layout sits directly in the root frame (slot 0) and lands in slot 3, and the import
		// layout sits inside the LinearLayout at slot 1 and lands in slot 2.
		includes.setIncludes(0, new String[]{"common_loading_layout"},
				new int[]{3}, new int[]{R.layout.common_loading_layout});
		includes.setIncludes(1, new String[]{"youtube_import_layout"},
				new int[]{2}, new int[]{R.layout.youtube_import_layout});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 4);
		viewsWithIds.put(R.id.header_menu, 5);
		viewsWithIds.put(R.id.tv_count, 6);
		viewsWithIds.put(R.id.iv_download, 7);
		viewsWithIds.put(R.id.iv_manager, 8);
		viewsWithIds.put(R.id.line, 9);
		viewsWithIds.put(R.id.recycler_view, 10);
	}

	public DownloadBinding(DataBindingComponent bindingComponent, View view) {
		// 2 is the number of included bindings tracked as local fields.
		super(bindingComponent, view, 2);
		final Object[] bindings = mapBindings(bindingComponent, view, 11,
				includes, viewsWithIds);
        this.headerMenu = (LinearLayout) bindings[5];
        this.downloadIcon = (ImageView) bindings[7];
        this.managerIcon = (ImageView) bindings[8];
        this.divider = (View) bindings[9];
        this.loadingLayout = (LinearContainerBinding2) bindings[3];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLinear = (LinearLayout) bindings[1];
        this.rootLinear.setTag(null);
        this.recyclerView = (RecyclerView) bindings[10];
        this.toolbar = (Toolbar) bindings[4];
        this.countText = (TextView) bindings[6];
        this.youtubeImportLayout = (YoutubeImportItemBinding) bindings[2];
        setRootTag(view);
        // Kept last because invalidateAll() calls into youtubeImportLayout and loadingLayout,
        // which are null until they are assigned above.
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 shifted left by the 2 local fields.
			dirtyFlags = 4;
		}
		youtubeImportLayout.invalidateAll();
		loadingLayout.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Checked outside this binding's lock; any pending child makes the whole binding report
		// pending.
		if (youtubeImportLayout.hasPendingBindings()) {
			return true;
		}
		if (loadingLayout.hasPendingBindings()) {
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
		// Each child runs its own pending bindings after this binding's flags are reset.
		executeBindingsOn(youtubeImportLayout);
		executeBindingsOn(loadingLayout);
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
