/*
 * Exposes the views of the holder_play_list_manager layout: a select checkbox, a round cover,
 * title, like and artist texts, and a sort image, under a LinearLayout root. The constructor has
 * mapBindings walk the inflated tree once into a slot array and casts each slot into a field. The
 * static inflate methods build instances through DataBindingUtil. No variables or observed fields
 * exist, so the dirty flags only record whether a binding pass is pending.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class HolderPlayListManagerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed view id an index in the mapBindings array, with 0 reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 6 must match the constructor's casts and stay below the array size 7.
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
        sViewsWithIds.put(R.id.tv_artist, 5);
        sViewsWithIds.put(R.id.sort_btn, 6);
    }

    public final CheckBox cbSelect;
    public final RoundImageView ivCover;
    private final LinearLayout rootLayout;
    public final ImageView sortBtn;
    public final TextView tvArtist;
    public final TextView tvLike;
    public final TextView tvTitle;
    /**
     * Starts with every bit set, so a pending pass is reported even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Replaces the flags with a single bit and then requests a rebind, so the scheduled pass sees
     * the binding as dirty.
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
        // Flags are taken and reset together under the lock also used by hasPendingBindings() and invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderPlayListManagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields; onFieldChange never signals a change.
        super(bindingComponent, root, 0);
        // Size 7 is the root slot plus six ids. sort_btn was put at 6, so bindings[6] is cast to
        // ImageView for sortBtn.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cbSelect = (CheckBox) bindings[1];
        this.ivCover = (RoundImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag records this binding there.
        this.rootLayout.setTag(null);
        this.sortBtn = (ImageView) bindings[6];
        this.tvArtist = (TextView) bindings[5];
        this.tvLike = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Runs after every assignment, so the first binding pass starts from a fully built object.
        invalidateAll();
    }
    
    /**
     * Uses the default binding component. attachToRoot decides whether the inflated view joins
     * root.
     */
    public static HolderPlayListManagerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderPlayListManagerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Valid only while holder_play_list_manager is mapped to this binding class.
        return (HolderPlayListManagerBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_play_list_manager, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts no variable id and always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With no observed fields, this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
