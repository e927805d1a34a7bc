/*
 * Holds typed references to the views of a wallpaper crop screen whose root is a ConstraintLayout,
 * found once by the data binding library's mapBindings during construction. The static table
 * sViewsWithIds gives each view id a slot in the array that mapBindings fills, and the constructor
 * casts each slot into a public field. The layout binds no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear mDirtyFlags under the object's
 * lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview.CropImageView;

public class CropWallpaperBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps a view id to its slot in the array mapBindings returns. Slot 0 is the root, so the ids
     * use slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CropImageView cropImageView;
    public final ImageView ivBack;
    /**
     * -1 keeps hasPendingBindings() true until executeBindings() has run once.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final TextView setWallpaper;
    public final FrameLayout toolbarContainer;
    public final LinearLayout turnRight;
    public final TextView tvProgressStatus;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.set_wallpaper, 3);
        sViewsWithIds.put(R.id.cropImageView, 4);
        sViewsWithIds.put(R.id.progress_bar_layout, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.tv_progress_status, 7);
        sViewsWithIds.put(R.id.turn_right, 8);
    }

    public CropWallpaperBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 must be one more than the largest slot in sViewsWithIds (8), or that view
        // would fall outside the array. Each cast below throws ClassCastException if the layout
        // puts a different view type under that id.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.cropImageView = (CropImageView) bindings[4];
        this.ivBack = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, before setRootTag(root) ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.progressBarLayout = (RelativeLayout) bindings[5];
        this.setWallpaper = (TextView) bindings[3];
        this.toolbarContainer = (FrameLayout) bindings[1];
        this.turnRight = (LinearLayout) bindings[8];
        this.tvProgressStatus = (TextView) bindings[7];
        setRootTag(root);
        // Starts the first rebind. The flags are already nonzero from their initial value of -1.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The layout declares no variables, so every id is reported as not handled.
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
