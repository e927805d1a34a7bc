/*
 * Holds typed references to a wallpaper editing screen rooted in a ConstraintLayout. Its views
 * include a toolbar area with an ImageView and a TextView, two crop image views, two views named
 * darkMock and previewMock, a progress area, and two LinearLayouts with two seek bars. mapBindings
 * places the fourteen id-tagged views and the root into a fifteen-slot array using sViewsWithIds,
 * and the constructor casts each slot into a field. With no variables bound, the rebind cycle only
 * sets and clears mDirtyFlags under the object's lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class WallpaperCropBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots run from 1 to 14; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout ambiguityLayout;
    public final AppCompatSeekBar ambiguitySeekBar;
    public final ImageView cropImageView;
    public final ImageView cropImageViewNormal;
    public final View darkMock;
    public final ImageView ivBack;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() is true until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public final ImageView previewMock;
    public final ProgressBar progressBar;
    public final RelativeLayout progressBarLayout;
    public final TextView setWallpaper;
    public final FrameLayout toolbarContainer;
    public final LinearLayout transparencyLayout;
    public final AppCompatSeekBar transparencySeekBar;
    public final TextView tvProgressStatus;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.set_wallpaper, 3);
        sViewsWithIds.put(R.id.cropImageView_normal, 4);
        // Both crop image ids map to plain ImageView fields: cropImageView_normal fills
        // cropImageViewNormal at slot 4, and cropImageView fills cropImageView at slot 5.
        sViewsWithIds.put(R.id.cropImageView, 5);
        sViewsWithIds.put(R.id.dark_mock, 6);
        sViewsWithIds.put(R.id.preview_mock, 7);
        sViewsWithIds.put(R.id.progress_bar_layout, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.tv_progress_status, 10);
        // The transparency and ambiguity ids fill the LinearLayout fields transparencyLayout and
        // ambiguityLayout. Their seek bars take the next slot, 12 and 14.
        sViewsWithIds.put(R.id.transparency, 11);
        sViewsWithIds.put(R.id.transparency_seekbar, 12);
        sViewsWithIds.put(R.id.ambiguity, 13);
        sViewsWithIds.put(R.id.ambiguity_seekbar, 14);
    }

    public WallpaperCropBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is one more than the highest slot, 14 for ambiguity_seekbar. Every cast throws
        // ClassCastException if the layout's view under that id has another type.
        Object[] bindings = mapBindings(bindingComponent, root, 15, includes, sViewsWithIds);
        this.ambiguityLayout = (LinearLayout) bindings[13];
        this.ambiguitySeekBar = (AppCompatSeekBar) bindings[14];
        this.cropImageView = (ImageView) bindings[5];
        this.cropImageViewNormal = (ImageView) bindings[4];
        this.darkMock = (View) bindings[6];
        this.ivBack = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) links this binding to the root view.
        this.rootLayout.setTag(null);
        this.previewMock = (ImageView) bindings[7];
        this.progressBar = (ProgressBar) bindings[9];
        this.progressBarLayout = (RelativeLayout) bindings[8];
        this.setWallpaper = (TextView) bindings[3];
        this.toolbarContainer = (FrameLayout) bindings[1];
        this.transparencyLayout = (LinearLayout) bindings[11];
        this.transparencySeekBar = (AppCompatSeekBar) bindings[12];
        this.tvProgressStatus = (TextView) bindings[10];
        setRootTag(root);
        // Schedules the first rebind, which only clears the initial flags.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writes in invalidateAll() and executeBindings().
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no field change can request a
        // rebind.
        return false;
    }
}
