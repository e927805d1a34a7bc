/*
 * Binds a search screen under a LinearLayout root: a RelativeLayout toolbar with a title, a search
 * toolbar row with a search button and a close icon, and a NoSlideViewPager. The constructor maps
 * seven slots through mapBindings and ends with invalidateAll(). The dirty flag goes from all bits
 * to 1, and back to 0 once executeBindings() runs.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.NoSlideViewPager;

public class SearchBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = null;
	/**
	 * The six ids take slots 1 to 6; slot 0 is the root.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.tv_title, 2);
		viewsWithIds.put(R.id.search_toolbar_layout, 3);
		viewsWithIds.put(R.id.search_item_btn, 4);
		viewsWithIds.put(R.id.edit_close, 5);
		viewsWithIds.put(R.id.view_pager, 6);
	}

	public final ImageView editCloseIcon;
	public final AppCompatImageView searchItemButton;
	public final LinearLayout searchToolbarLayout;
	public final RelativeLayout toolbar;
	public final TextView titleText;
	public final NoSlideViewPager viewPager;
	private final LinearLayout rootLayout;
	private long dirtyFlags = -1L;

	public SearchBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		// 7 slots: the root plus six ids, with no included layouts.
		final Object[] bindings = mapBindings(bindingComponent, view, 7,
				includes, viewsWithIds);
        this.editCloseIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(view) records this binding on it.
        this.rootLayout.setTag(null);
        this.searchItemButton = (AppCompatImageView) bindings[4];
        this.searchToolbarLayout = (LinearLayout) bindings[3];
        this.toolbar = (RelativeLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.viewPager = (NoSlideViewPager) bindings[6];
        setRootTag(view);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 is 1 shifted left by the 0 local fields; it stays pending until executeBindings()
			// resets it.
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
		// Only resets the flags, under the lock shared with invalidateAll().
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
