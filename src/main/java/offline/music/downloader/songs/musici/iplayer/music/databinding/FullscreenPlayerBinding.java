/*
 * Binds a fullscreen player screen: a root FrameLayout, a thumbnail, a playback container and an
 * included controller layout with its own PlayerControllerBinding. The constructor resolves four
 * slots through mapBindings and ends with invalidateAll(), which dirties both this binding and the
 * controller. Pending checks and executeBindings() then cover the controller as well.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FullscreenPlayerBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = new IncludedLayouts(4);
	private static final SparseIntArray viewsWithIds;

	public final PlayerControllerBinding controller;
	public final FrameLayout fullscreenPlayContainer;
	public final FrameLayout rootLayout;
	public final ImageView thumb;
	/**
	 * Starts with every bit set, until the constructor's call to invalidateAll() replaces it.
	 */
	private long dirtyFlags = -1L;

	static {
		// The controller is included directly in the root at slot 0, and its binding lands in slot
		// 1, before the id-mapped views in slots 2 and 3.
		includes.setIncludes(0, new String[]{"layout_fullscreen_controller"}, new int[]{1},
				new int[]{R.layout.layout_fullscreen_controller});
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.thumb, 2);
		viewsWithIds.put(R.id.fullscreen_play_container, 3);
	}

	public FullscreenPlayerBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 1);
		Object[] bindings = mapBindings(bindingComponent, view, 4, includes,
				viewsWithIds);
		controller = (PlayerControllerBinding) bindings[1];
		fullscreenPlayContainer = (FrameLayout) bindings[3];
		rootLayout = (FrameLayout) bindings[0];
		rootLayout.setTag(null);
		thumb = (ImageView) bindings[2];
		setRootTag(view);
		// Kept last, since invalidateAll() calls controller.invalidateAll().
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 shifted left by the single local field, the controller, that was passed to super.
			dirtyFlags = 2;
		}
		controller.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// A pending controller keeps the screen pending even after this binding's own flags are
		// cleared.
		if (controller.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Reset under the same lock as invalidateAll(), so flags set by a later invalidateAll() stay set.
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		executeBindingsOn(controller);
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
