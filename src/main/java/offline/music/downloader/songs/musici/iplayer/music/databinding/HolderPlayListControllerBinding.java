/*
 * Holds references to the views of the holder_play_list_controller layout: an arrow image, a
 * playlist text, and sort and add image buttons under a RelativeLayout root. The constructor fills
 * a slot array from one walk over the inflated tree and casts the slots into fields. inflate
 * reaches the constructor through DataBindingUtil. With no variables or observed fields, the dirty
 * flags only mark whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class HolderPlayListControllerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array. The root sits at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 match the constructor's casts and must stay below the array size 5.
        sViewsWithIds.put(R.id.iv_arrow, 1);
        sViewsWithIds.put(R.id.tv_playlist, 2);
        sViewsWithIds.put(R.id.playlist_sort_btn, 3);
        sViewsWithIds.put(R.id.add_playlist_btn, 4);
    }

    public final AppCompatImageButton addPlaylistBtn;
    public final AppCompatImageView ivArrow;
    private final RelativeLayout rootLayout;
    public final AppCompatImageButton playlistSortBtn;
    public final TextView tvPlaylist;
    /**
     * All bits set initially, so hasPendingBindings() is true until the first executeBindings() pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * Sets one dirty bit under the lock and then asks the base class to schedule executeBindings.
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
        // Takes and zeroes the flags as one locked step, so hasPendingBindings() returns false
        // from here until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderPlayListControllerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 5 is root slot 0 plus four ids. add_playlist_btn was put at 4, so bindings[4]
        // becomes addPlaylistBtn.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addPlaylistBtn = (AppCompatImageButton) bindings[4];
        this.ivArrow = (AppCompatImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.playlistSortBtn = (AppCompatImageButton) bindings[3];
        this.tvPlaylist = (TextView) bindings[2];
        setRootTag(root);
        // Requests the first binding pass once the fields are all set.
        invalidateAll();
    }
    
    /**
     * Delegates with the default binding component. Whether the view is added to root depends on
     * attachToRoot.
     */
    public static HolderPlayListControllerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderPlayListControllerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on holder_play_list_controller being mapped to this binding class.
        return (HolderPlayListControllerBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_play_list_controller, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns false for any id, because this binding holds no variables.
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
