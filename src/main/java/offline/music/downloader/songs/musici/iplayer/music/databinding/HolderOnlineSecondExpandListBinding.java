/*
 * Exposes the six views of the holder_online_second_expand_list layout: a round cover, a preview
 * image, a play/pause image, a title, a count text and the ConstraintLayout root. The constructor
 * has mapBindings walk the inflated tree once into a slot array and casts each slot into a field.
 * The static inflate methods create instances through DataBindingUtil. There are no variables and
 * no observed fields, so the lock-guarded dirty flags only say whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class HolderOnlineSecondExpandListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed view id an array slot. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers 1 to 5 are the indices the constructor reads. They must stay below the array
        // size 6 passed to mapBindings.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.playlist_play_pause, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
    }

    public final RoundImageView ivCover;
    public final ImageView ivPreview;
    public final AppCompatImageView playlistPlayPause;
    /**
     * The root is public here, so callers can reach the container itself and not only its
     * children.
     */
    public final ConstraintLayout rootLayout;
    public final TextView tvCount;
    public final TextView tvTitle;
    /**
     * All bits set at first, so hasPendingBindings() is true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Overwrites the flags with one bit and then requests a rebind. The order means the scheduled
     * pass finds the binding dirty.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock that hasPendingBindings() and invalidateAll also take.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderOnlineSecondExpandListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; onFieldChange never reports one.
        super(bindingComponent, root, 0);
        // Size 6 is the root slot plus the five mapped ids. tv_count was put at 5 and tv_title at
        // 4, so bindings[5] goes to tvCount and bindings[4] to tvTitle, whatever order the fields
        // are declared in.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivCover = (RoundImageView) bindings[1];
        this.ivPreview = (ImageView) bindings[2];
        this.playlistPlayPause = (AppCompatImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        this.tvCount = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        // The last step, so the first binding pass is requested only after every field is
        // assigned.
        invalidateAll();
    }
    
    /**
     * Passes the library's default binding component. attachToRoot decides whether the new view is
     * added to root.
     */
    public static HolderOnlineSecondExpandListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderOnlineSecondExpandListBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on holder_online_second_expand_list being mapped to this binding class.
        return (HolderOnlineSecondExpandListBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_online_second_expand_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns false for any id, since no variables exist to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never reports a change, because no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
