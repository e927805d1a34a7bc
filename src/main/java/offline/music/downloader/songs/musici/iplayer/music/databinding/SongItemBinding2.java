/*
 * Exposes the views of a LinearLayout-rooted song row as typed fields: a number, a RoundImageView
 * cover, the name and author texts, and like, favorite and menu ImageButtons. The constructor
 * fills an eight-slot array from the id table and casts each slot, then schedules a pass through
 * invalidateAll. A pass only clears the dirty flag, so callers set the row content through the
 * fields. The class has no inflate helpers, so the root must already be inflated before it is
 * passed in.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class SongItemBinding2 extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final RoundImageView ivCover;
    public final ImageButton ivFavorite;
    public final ImageButton ivLike;
    public final ImageButton ivMenu;
    public final TextView tvAuthor;
    public final TextView tvName;
    public final TextView tvNumber;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is at slot 1 and the cover at 2, and the menu button is last at 7, which
        // gives eight slots with the root.
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_author, 4);
        sViewsWithIds.put(R.id.iv_like, 5);
        sViewsWithIds.put(R.id.iv_favorite, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
    }

    public SongItemBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        // The cover is cast to the app's RoundImageView, so the layout must use that class for
        // iv_cover.
        this.ivCover = ((RoundImageView) bindings[2]);

        this.ivFavorite = ((ImageButton) bindings[6]);
        this.ivLike = ((ImageButton) bindings[5]);
        this.ivMenu = ((ImageButton) bindings[7]);

        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clearing the root's marker tag before setRootTag keeps the root's tag for this binding
        // alone.
        this.rootLayout.setTag(null);

        this.tvAuthor = ((TextView) bindings[4]);

        this.tvName = ((TextView) bindings[3]);

        this.tvNumber = ((TextView) bindings[1]);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The pass requested here finds the flag at 1 and zeroes it.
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
        // The row binds no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
