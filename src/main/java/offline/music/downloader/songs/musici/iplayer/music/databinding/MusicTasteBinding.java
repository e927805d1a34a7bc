/*
 * Binds a music-taste screen with two blocks under a root FrameLayout. One block shows progress
 * with a bar and a text; the other holds a title, a description, a wrapped button and a
 * TagFlowLayout. The constructor resolves eleven slots through mapBindings, with no included
 * layouts, and ends with invalidateAll(). There are no variables or observed fields, so the
 * binding cycle sets one dirty bit and clears it again in executeBindings() without giving any
 * view a value.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class MusicTasteBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = null;
	/**
	 * Slot numbers for the ten ids; slot 0 is the root FrameLayout.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.progress_layout, 1);
		viewsWithIds.put(R.id.custom_progress, 2);
		viewsWithIds.put(R.id.custom_progress_text, 3);
		viewsWithIds.put(R.id.customized_layout, 4);
		viewsWithIds.put(R.id.toolbar, 5);
		viewsWithIds.put(R.id.music_taste_title, 6);
		viewsWithIds.put(R.id.music_taste_desc, 7);
		viewsWithIds.put(R.id.customized_btn_wrapper, 8);
		viewsWithIds.put(R.id.customized_btn, 9);
		viewsWithIds.put(R.id.customized_flowlayout, 10);
	}

	public final ProgressBar customProgress;
	public final TextView customProgressText;
	public final Button customizedButton;
	public final FrameLayout customizedButtonWrapper;
	public final TagFlowLayout customizedFlowLayout;
	public final ConstraintLayout customizedLayout;
	public final TextView musicTasteDesc;
	public final TextView musicTasteTitle;
	public final ConstraintLayout progressLayout;
	public final Toolbar toolbar;
	private final FrameLayout rootFrame;
	/**
	 * All bits are set until the constructor's invalidateAll() stores 1.
	 */
	private long dirtyFlags = -1L;

	public MusicTasteBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		// 11 slots: the root plus the ten mapped ids.
		final Object[] bindings = mapBindings(bindingComponent, view, 11,
				includes, viewsWithIds);
        this.customProgress = (ProgressBar) bindings[2];
        this.customProgressText = (TextView) bindings[3];
        this.customizedButton = (Button) bindings[9];
        this.customizedButtonWrapper = (FrameLayout) bindings[8];
        this.customizedFlowLayout = (TagFlowLayout) bindings[10];
        this.customizedLayout = (ConstraintLayout) bindings[4];
        this.rootFrame = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag(view) records this binding on it.
        this.rootFrame.setTag(null);
        this.musicTasteDesc = (TextView) bindings[7];
        this.musicTasteTitle = (TextView) bindings[6];
        this.progressLayout = (ConstraintLayout) bindings[1];
        this.toolbar = (Toolbar) bindings[5];
        setRootTag(view);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 shifted left by the 0 passed to super. hasPendingBindings stays true until executeBindings()
			// clears it.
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
		// Nothing is included, so only this binding's own flag decides.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variable is declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
