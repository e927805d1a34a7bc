/*
 * Binds a coordinator screen layout to typed fields: an app bar with collapsing toolbar, backdrop
 * and cover image, a RecyclerView with ivEmpty and tvEmpty, a menu row, a play button and one
 * included loading layout. The constructor has mapBindings fill a 17-slot array from the inflated
 * tree, casts each slot into its field, then marks everything dirty. The layout has no variables
 * or watched fields, so each rebind only clears the dirty mask and passes the work on to the
 * commonLoading include.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class CollapsingHeaderBinding extends ViewDataBinding
{

    /**
     * Seventeen slots, indexes 0 to 16; the include table says parent slot 1 holds one included
     * layout, whose binding goes into slot 2.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(17);

    /**
     * Covers slots 3 to 16, the views that mapBindings finds by view ID rather than by binding
     * tag.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    public final AppBarLayout appBar;

    public final ImageView backdrop;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final RoundImageView coverImage;

    public final AppCompatImageView ivEmpty;

    public final AppCompatImageView ivFavoritePlaylist;

    public final AppCompatImageView ivLikeBatch;

    public final AppCompatImageView ivPlay;

    public final LinearContainerBinding2 commonLoading;

    public final CoordinatorLayout coordinator;

    private final ConstraintLayout root;

    public final LinearLayout menuContainer;

    public final FrameLayout play;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView tvEmpty;

    public final TextView tvPlay;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                1, new String[]
                        {"common_loading_layout"}, new int[]
                        {2}, new int[]
                        {R.layout.common_loading_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.appbar, 3);
        VIEW_ID_MAP.put(R.id.collapsing_toolbar, 4);
        VIEW_ID_MAP.put(R.id.backdrop, 5);
        VIEW_ID_MAP.put(R.id.iv_cover, 6);
        VIEW_ID_MAP.put(R.id.toolbar, 7);
        VIEW_ID_MAP.put(R.id.recyclerView, 8);
        VIEW_ID_MAP.put(R.id.iv_empty, 9);
        VIEW_ID_MAP.put(R.id.tv_empty, 10);
        VIEW_ID_MAP.put(R.id.menu_container, 11);
        VIEW_ID_MAP.put(R.id.iv_like_batch, 12);
        VIEW_ID_MAP.put(R.id.iv_favorite_playlist, 13);
        VIEW_ID_MAP.put(R.id.play, 14);
        VIEW_ID_MAP.put(R.id.tv_play, 15);
        VIEW_ID_MAP.put(R.id.iv_play, 16);
    }

    public CollapsingHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // One local field, so invalidateAll sets 0x2, which is 1 << 1.
        super(bindingComponent, v, 1);
        // Slot 2 holds the include's own binding object, not a View, which is why it is cast to
        // LinearContainerBinding2.
        Object[] toutput = mapBindings(bindingComponent, v, 17, INCLUDES, VIEW_ID_MAP);
        appBar = (AppBarLayout) toutput[3];
        backdrop = (ImageView) toutput[5];
        collapsingToolbar = (CollapsingToolbarLayout) toutput[4];
        coverImage = (RoundImageView) toutput[6];
        ivEmpty = (AppCompatImageView) toutput[9];
        ivFavoritePlaylist = (AppCompatImageView) toutput[13];
        ivLikeBatch = (AppCompatImageView) toutput[12];
        ivPlay = (AppCompatImageView) toutput[16];
        commonLoading = (LinearContainerBinding2) toutput[2];
        coordinator = (CoordinatorLayout) toutput[0];
        // Slots 0 and 1 were located through their binding tags, so those tags are cleared once
        // read; views found by ID are left alone.
        coordinator.setTag(null);
        root = (ConstraintLayout) toutput[1];
        root.setTag(null);
        menuContainer = (LinearLayout) toutput[11];
        play = (FrameLayout) toutput[14];
        recyclerView = (RecyclerView) toutput[8];
        toolbar = (Toolbar) toutput[7];
        tvEmpty = (TextView) toutput[10];
        tvPlay = (TextView) toutput[15];
        setRootTag(v);
        // Must come after every field assignment: invalidateAll dereferences commonLoading and
        // would throw NullPointerException if it ran earlier.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Cascades so the included layout's views are refreshed in the same rebind; requestRebind
        // then schedules executeBindings instead of running it now.
        commonLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (commonLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the mask in one locked step, so hasPendingBindings turns false for this
        // binding until the next invalidation.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(commonLoading);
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
