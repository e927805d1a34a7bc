/*
 * Gives callers direct references to the views of the holder_play_music_manager layout: a select
 * checkbox, title and artist texts, and a sort image, under a LinearLayout root. The constructor
 * fills a slot array from one pass over the inflated tree and casts each slot into a field.
 * inflate goes through DataBindingUtil to reach that constructor. With no variables or observed
 * fields, the dirty flags only mark a pending binding pass.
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

public class HolderPlayMusicManagerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array. The root always takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 are the indices the constructor reads, below the array size 5.
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_artist, 3);
        sViewsWithIds.put(R.id.sort_btn, 4);
    }

    public final CheckBox cbSelect;
    private final LinearLayout rootLayout;
    public final ImageView sortBtn;
    public final TextView tvArtist;
    public final TextView tvTitle;
    /**
     * Nonzero from the start, so hasPendingBindings() is true until executeBindings() clears it.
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
        // Reading and zeroing the flags share one lock with hasPendingBindings() and invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public HolderPlayMusicManagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 5 covers the root plus four ids. tv_title was put at 2 and tv_artist at 3, so
        // bindings[2] fills tvTitle and bindings[3] fills tvArtist.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cbSelect = (CheckBox) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.sortBtn = (ImageView) bindings[4];
        this.tvArtist = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        // Schedules the first binding pass after all fields are assigned.
        invalidateAll();
    }
    
    /**
     * Delegates with the default binding component. The view is attached to root only if
     * attachToRoot is true.
     */
    public static HolderPlayMusicManagerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HolderPlayMusicManagerBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on holder_play_music_manager being mapped to this binding class.
        return (HolderPlayMusicManagerBinding)android.databinding.DataBindingUtil
            .inflate(inflater, offline.music.downloader.songs.musici.iplayer.music.R.layout.holder_play_music_manager, root, attachToRoot, bindingComponent);
    }

    /**
     * No variable ids are accepted, so the result is always false.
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
