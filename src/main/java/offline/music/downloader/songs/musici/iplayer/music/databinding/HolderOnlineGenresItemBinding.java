/*
 * Holds references to the three views of the holder_online_genres_item layout (a cover image, a
 * play/pause image and a title) under a ConstraintLayout root. The constructor fills a slot array
 * from a single pass over the inflated tree and casts each slot into a field. inflate goes through
 * DataBindingUtil, which calls that constructor. With no variables or observed fields, the dirty
 * flags only track whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class HolderOnlineGenresItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. The root always takes slot 0, so the listed ids use 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slots must match the constructor's casts and stay below the array size 4 given to
        // mapBindings.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.playlist_play_pause, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public final AppCompatImageView ivCover;
    private final ConstraintLayout rootLayout;
    public final AppCompatImageView playlistPlayPause;
    public final TextView tvTitle;
    /**
     * Starts at -1 so every bit is set, and hasPendingBindings() reports work even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Replaces the flags with a single bit rather than adding to them, then asks the base class to
     * schedule executeBindings.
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
        // Taking and clearing the flags together under the lock keeps hasPendingBindings() and invalidateAll
        // consistent with this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderOnlineGenresItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, in line with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Size 4 is root slot 0 plus three ids. iv_cover was put at 1, so bindings[1] becomes
        // ivCover.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivCover = (AppCompatImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.playlistPlayPause = (AppCompatImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first binding pass once every field has been set.
        invalidateAll();
    }
    
    public static HolderOnlineGenresItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component. The view joins root only if attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderOnlineGenresItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HolderOnlineGenresItemBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_online_genres_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Rejects every variable id, because this binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
