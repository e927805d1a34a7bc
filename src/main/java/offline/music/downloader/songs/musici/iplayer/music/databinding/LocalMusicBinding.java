/*
 * Binds the local music screen: a header row with play-all, scan and manager icons, a download
 * queue row, a RecyclerView, an empty-state block and two included layouts, a loading view and an
 * import item, each with its own binding. The constructor resolves nineteen slots through
 * mapBindings, assigns them to typed fields and calls invalidateAll(), which marks this binding
 * and both children dirty. hasPendingBindings() and executeBindings() handle this binding first,
 * then the import child, then the loading child, so all three are refreshed together.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class LocalMusicBinding extends ViewDataBinding {

	/**
	 * One entry for each slot of the nineteen-slot binding array.
	 */
	private static final IncludedLayouts includes = new IncludedLayouts(19);
	private static final SparseIntArray viewsWithIds;

	public final LinearLayout downloadQueue;
	public final ConstraintLayout emptyLayout;
	public final LinearLayout headerMenu;
	public final ImageView downloadAnim;
	public final AppCompatImageView emptyIcon;
	public final AppCompatImageView managerIcon;
	public final ImageView playAllIcon;
	public final AppCompatImageView scanIcon;
	public final View divider1;
	public final View divider2;
	public final LinearContainerBinding2 loadingLayout;
	public final RecyclerView recyclerView;
	public final TextView countText;
	public final TextView downloadCountText;
	public final TextView emptyText;
	public final TextView emptyTitleText;
	public final YoutubeImportItemBinding youtubeImportLayout;
	private final FrameLayout rootFrame;
	private final LinearLayout rootLinear;
	/**
	 * Nonzero from the start; the constructor's invalidateAll() narrows it to 4.
	 */
	private long dirtyFlags = -1L;

	static {
		// The loading layout is included directly in the root frame at slot 0 and lands in slot 3;
		// the import layout is included inside the LinearLayout at slot 1 and lands in slot 2.
		includes.setIncludes(0, new String[]{"common_loading_layout"},
				new int[]{3}, new int[]{R.layout.common_loading_layout});
		includes.setIncludes(1, new String[]{"youtube_import_layout"},
				new int[]{2}, new int[]{R.layout.youtube_import_layout});
		// The fifteen ids take slots 4 to 18, after the root, the inner LinearLayout and the two
		// includes.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.header_menu, 4);
		viewsWithIds.put(R.id.iv_play_all, 5);
		viewsWithIds.put(R.id.tv_count, 6);
		viewsWithIds.put(R.id.iv_scan, 7);
		viewsWithIds.put(R.id.iv_manager, 8);
		viewsWithIds.put(R.id.line1, 9);
		viewsWithIds.put(R.id.download_queue, 10);
		viewsWithIds.put(R.id.iv_download_anim, 11);
		viewsWithIds.put(R.id.tv_download_count, 12);
		viewsWithIds.put(R.id.line2, 13);
		viewsWithIds.put(R.id.recyclerView, 14);
		viewsWithIds.put(R.id.empty_layout, 15);
		viewsWithIds.put(R.id.iv_empty, 16);
		viewsWithIds.put(R.id.tv_empty_title, 17);
		viewsWithIds.put(R.id.tv_empty, 18);
	}

	public LocalMusicBinding(DataBindingComponent bindingComponent, View view) {
		// 2 matches the two included bindings held in fields. invalidateAll() sets dirtyFlags to 1 shifted
		// left by it, which is 4.
		super(bindingComponent, view, 2);
		// 19 covers slots 0 to 18, matching the size given to IncludedLayouts.
		final Object[] bindings = mapBindings(bindingComponent, view, 19,
				includes, viewsWithIds);
        this.downloadQueue = (LinearLayout) bindings[10];
        this.emptyLayout = (ConstraintLayout) bindings[15];
        this.headerMenu = (LinearLayout) bindings[4];
        this.downloadAnim = (ImageView) bindings[11];
        this.emptyIcon = (AppCompatImageView) bindings[16];
        this.managerIcon = (AppCompatImageView) bindings[8];
        this.playAllIcon = (ImageView) bindings[5];
        this.scanIcon = (AppCompatImageView) bindings[7];
        this.divider1 = (View) bindings[9];
        this.divider2 = (View) bindings[13];
        this.loadingLayout = (LinearContainerBinding2) bindings[3];
        // Slots 0 and 1 are the two containers that are not in viewsWithIds; their tags are
        // cleared before setRootTag(view) stores this binding on the root.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLinear = (LinearLayout) bindings[1];
        this.rootLinear.setTag(null);
        this.recyclerView = (RecyclerView) bindings[14];
        this.countText = (TextView) bindings[6];
        this.downloadCountText = (TextView) bindings[12];
        this.emptyText = (TextView) bindings[18];
        this.emptyTitleText = (TextView) bindings[17];
        this.youtubeImportLayout = (YoutubeImportItemBinding) bindings[2];
        setRootTag(view);
        // Must stay after the field assignments, because invalidateAll() calls into
        // youtubeImportLayout and loadingLayout.
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4;
		}
		// Children are invalidated after this binding's own flags are set, and requestRebind()
		// then asks for one pass over all three.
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
		// Read outside this binding's lock; a pending child alone is enough to return true.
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
		// Cleared under the lock also held by invalidateAll() and hasPendingBindings(), so an invalidateAll() that follows
		// leaves the flags set.
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// executeBindingsOn runs each child's pending bindings in turn, the import layout first.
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
