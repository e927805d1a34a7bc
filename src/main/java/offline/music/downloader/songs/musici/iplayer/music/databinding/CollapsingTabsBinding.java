/*
 * Holds typed references to the views of a collapsing-toolbar layout with a backdrop, a title
 * block, tabs and a pager, all found once through ViewDataBinding.mapBindings. The constructor
 * resolves eleven slots, casts each one to its field, tags the root with this binding and calls
 * invalidateAll(). No variables or observed fields exist, so the invalidateAll(),
 * hasPendingBindings() and executeBindings() cycle only sets and clears a single dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class CollapsingTabsBinding extends ViewDataBinding {

	private static final IncludedLayouts includes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
	 * the ten ids fill slots 1 to 10.
	 */
	private static final SparseIntArray viewsWithIds;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.appbar, 1);
		viewsWithIds.put(R.id.collapsing_toolbar, 2);
		viewsWithIds.put(R.id.backdrop, 3);
		viewsWithIds.put(R.id.backdrop_mock, 4);
		viewsWithIds.put(R.id.title_content, 5);
		viewsWithIds.put(R.id.iv_cover, 6);
		viewsWithIds.put(R.id.tv_title, 7);
		viewsWithIds.put(R.id.toolbar, 8);
		viewsWithIds.put(R.id.tabLayout, 9);
		viewsWithIds.put(R.id.viewPager, 10);
	}

	public final AppBarLayout appBar;
	public final ImageView backdropImage;
	public final View backdropMock;
	public final CollapsingToolbarLayout collapsingToolbar;
	public final ImageView coverImage;
	public final CoordinatorLayout coordinatorLayout;
	public final SmartTabLayout tabLayout;
	public final LinearLayout titleContent;
	public final Toolbar toolbar;
	public final TextView titleText;
	public final ViewPager viewPager;
	/**
	 * All bits are set until the constructor's invalidateAll() replaces the value with 1.
	 */
	private long dirtyFlags = -1L;


	public CollapsingTabsBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		// 11 is the slot count, the root plus ten ids; includes is null because no other layout is
		// included.
		final Object[] bindings = mapBindings(bindingComponent, view, 11,
				includes, viewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.backdropImage = (ImageView) bindings[3];
        this.backdropMock = (View) bindings[4];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.coverImage = (ImageView) bindings[6];
        // Slot 0 is the root CoordinatorLayout; its tag is cleared before setRootTag(view) stores
        // this binding on the view.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.tabLayout = (SmartTabLayout) bindings[9];
        this.titleContent = (LinearLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[8];
        this.titleText = (TextView) bindings[7];
        this.viewPager = (ViewPager) bindings[10];
        setRootTag(view);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// 1 is 1 shifted left by the 0 local fields given to super; any nonzero value marks a
			// rebind as pending.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	protected void executeBindings() {
		// Resets under the same lock as invalidateAll() and hasPendingBindings(), so a later invalidateAll() still leaves
		// the flags set.
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }
}
