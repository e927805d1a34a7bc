/*
 * Exposes six views of a FrameLayout-rooted player banner as typed fields: a ViewPager, a progress
 * bar, play and favorite images, a play container and a click view. The constructor fills a
 * seven-slot array from the id table and casts each entry. The binding then holds only a dirty
 * flag, set by invalidateAll and cleared by executeBindings, so rebind passes leave the views as
 * they are. It declares no inflate or bind helper of its own.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.BGAProgressBar;

public class PlayerBannerBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final ImageView ivBannerFavorite;
    public final FrameLayout ivPlayContainer;
    public final View playBannerClickView;
    public final ImageView bannerPlayState;
    public final BGAProgressBar bannerProgressBar;
    public final ViewPager bannerPager;
    private final FrameLayout rootLayout;


    static {
        // These are slots 1 to 6, and slot 0 is the root, so the constructor asks mapBindings for
        // seven slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_banner_click_view, 1);
        sViewsWithIds.put(R.id.player_banner_viewpager, 2);
        sViewsWithIds.put(R.id.iv_play_container, 3);
        sViewsWithIds.put(R.id.play_banner_sb_progress, 4);
        sViewsWithIds.put(R.id.play_banner_iv_play, 5);
        sViewsWithIds.put(R.id.iv_banner_favorite, 6);
    }

    public PlayerBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.ivBannerFavorite = ((ImageView) bindings[6]);
        this.ivPlayContainer = ((FrameLayout) bindings[3]);

        this.rootLayout = ((FrameLayout) bindings[0]);
        // The marker tag on the root is cleared before setRootTag takes the root's tag for this
        // binding.
        this.rootLayout.setTag(null);

        this.playBannerClickView = ((View) bindings[1]);
        this.bannerPlayState = ((ImageView) bindings[5]);
        // The cast requires the layout to declare this exact progress-bar class for the id mapped
        // to slot 4.
        this.bannerProgressBar = ((BGAProgressBar) bindings[4]);
        this.bannerPager = ((ViewPager) bindings[2]);

        setRootTag(root);
        // This leaves one pass scheduled right after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1L marks the single dirty bit, and executeBindings resets it to 0.
            mDirtyFlags = 1L;
        }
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
        // The read and the reset happen under one lock. This way a invalidateAll racing with this pass
        // cannot land between the two steps and be wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
