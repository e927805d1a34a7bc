/*
 * Holds typed references to the eight views of the player controller layout, taken from the slots
 * that mapBindings fills according to sViewsWithIds. It declares no variables and observes no
 * fields, so executeBindings only clears the dirty flag that invalidateAll sets. It has no inflate
 * helpers; its only entry is the constructor, which takes an existing root view.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Typed view references for the player controller layout. LockerViewBinding includes this layout,
 * so it also marks this binding dirty and checks its pending state.
 */
public class LockerControllerBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * A non-zero value means a rebind is pending; the constructor sets it to -1 and invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags;
    public final ImageView favoriteButton;
    public final ImageView nextButton;
    public final ImageView playButton;
    public final ImageView prevButton;
    /**
     * playBtn is the FrameLayout in slot 5 and playButton is the ImageView in slot 7; swapping
     * their slots breaks the casts.
     */
    public final FrameLayout playBtn;
    public final ProgressBar loadingProgress;
    public final TextView artistText;
    public final TextView titleText;
    private final LinearLayout rootLayout;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root, so the ids take
        // 1 to 8. Slots must stay unique and below the size 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_artist, 2);
        sViewsWithIds.put(R.id.iv_favorite, 3);
        sViewsWithIds.put(R.id.iv_prev, 4);
        sViewsWithIds.put(R.id.play_btn, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.iv_next, 8);
    }

    public LockerControllerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set before mapBindings, so the binding counts as pending from the start; invalidateAll
        // below then sets the flag to 1.
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        // Fields are read by slot, not in declaration order, and each cast must match the view
        // type behind that id or construction fails with a ClassCastException.
        this.favoriteButton = ((ImageView) bindings[3]);
        this.nextButton = ((ImageView) bindings[8]);
        this.playButton = ((ImageView) bindings[7]);
        this.prevButton = ((ImageView) bindings[4]);

        // Slot 0 is the root view itself. Its layout tag is cleared once mapping has used it.
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.playBtn = ((FrameLayout) bindings[5]);
        this.loadingProgress = ((ProgressBar) bindings[6]);
        this.artistText = ((TextView) bindings[2]);
        this.titleText = ((TextView) bindings[1]);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which then clears the flag set above.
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
            // The flag is read and zeroed under the same lock that invalidateAll uses, so a
            // concurrent invalidateAll either happens before this step or leaves a new pending
            // flag after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
