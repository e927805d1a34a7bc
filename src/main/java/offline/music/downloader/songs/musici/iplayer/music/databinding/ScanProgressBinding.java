/*
 * Binds a scan progress screen under a ConstraintLayout root: a toolbar, an animation view, a
 * BGAProgressBar, progress and status texts, a completion icon and a cancel text. The constructor
 * resolves eight slots through mapBindings, with no included layouts, then calls invalidateAll().
 * hasPendingBindings() returns true only between that call and the next executeBindings().
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.BGAProgressBar;

public class ScanProgressBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = null;
	/**
	 * The seven ids take slots 1 to 7; slot 0 is the root.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.progress_anim, 2);
		viewsWithIds.put(R.id.progress, 3);
		viewsWithIds.put(R.id.tv_scan_progress, 4);
		viewsWithIds.put(R.id.iv_complete, 5);
		viewsWithIds.put(R.id.tv_progress, 6);
		viewsWithIds.put(R.id.tv_cancel, 7);
	}

	public final ImageView completeIcon;
	public final BGAProgressBar progressBar;
	public final View progressAnim;
	public final Toolbar toolbar;
	public final TextView cancelText;
	public final TextView progressText;
	public final TextView scanProgressText;
	private final ConstraintLayout rootLayout;
	/**
	 * All bits are set until the constructor's invalidateAll() replaces the value with 1.
	 */
	private long dirtyFlags = -1L;

	public ScanProgressBinding(DataBindingComponent bindingComponent, View view) {
		// 0 because nothing is included. invalidateAll() then sets dirtyFlags to 1 shifted left by 0, which is
		// 1.
		super(bindingComponent, view, 0);
		// 8 slots: the root plus seven ids.
		final Object[] bindings = mapBindings(bindingComponent, view, 8,
				includes, viewsWithIds);
        this.completeIcon = (ImageView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(view) stores this binding on the view.
        this.rootLayout.setTag(null);
        this.progressBar = (BGAProgressBar) bindings[3];
        this.progressAnim = (View) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.cancelText = (TextView) bindings[7];
        this.progressText = (TextView) bindings[6];
        this.scanProgressText = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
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
		// With nothing included, only this binding's own flag counts.
		return false;
	}

	@Override
	protected void executeBindings() {
		// Flags are reset under the lock invalidateAll() uses, and no view is updated here.
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }
}
