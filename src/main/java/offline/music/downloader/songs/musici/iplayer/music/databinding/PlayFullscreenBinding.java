/*
 * Binds a fullscreen player layout to typed fields: an album image, a guideline, a player
 * container, a plain View named virtualView, a fullscreen image, a banner progress bar in its
 * frame, and the included player banner and play screen layouts. The constructor fills a 10-slot
 * array from the inflated tree and marks everything dirty. The binding holds no variables of its
 * own, so every rebind only resets its mask and runs the two include bindings.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayFullscreenBinding extends ViewDataBinding
{

    /**
     * Ten slots; both includes sit under the root at slots 1 and 2, and VIEW_ID_MAP covers slots 3
     * to 9.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(10);

    private static final SparseIntArray VIEW_ID_MAP;

    public final ImageView albumImg;

    public final Guideline guideline;

    public final PlayerBannerBinding playBanner;

    public final ProgressBar bannerProgress;

    public final FrameLayout bannerProgressLayout;

    public final ImageView fullscreen;

    public final PlayFragmentBinding playLayout;

    public final FrameLayout playerContainer;

    public final View virtualView;

    public final ConstraintLayout root;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces it with 0x4, the bit just
     * above the two local fields passed to super.
     */
    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                0, new String[]
                        {"play_banner_layout", "play_layout"}, new int[]
                        {1, 2}, new int[]
                        {R.layout.play_banner_layout, R.layout.play_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.guideline2, 3);
        VIEW_ID_MAP.put(R.id.play_player_container, 4);
        VIEW_ID_MAP.put(R.id.album_img, 5);
        VIEW_ID_MAP.put(R.id.play_player_virtual2, 6);
        VIEW_ID_MAP.put(R.id.play_fullscreen, 7);
        VIEW_ID_MAP.put(R.id.play_banner_progress_layout, 8);
        VIEW_ID_MAP.put(R.id.play_banner_progress, 9);
    }

    public PlayFullscreenBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        super(bindingComponent, v, 2);
        // Slots 1 and 2 come back as PlayerBannerBinding and PlayFragmentBinding objects, because
        // included layouts are stored as bindings.
        Object[] toutput = mapBindings(bindingComponent, v, 10, INCLUDES, VIEW_ID_MAP);
        albumImg = (ImageView) toutput[5];
        guideline = (Guideline) toutput[3];
        playBanner = (PlayerBannerBinding) toutput[1];
        bannerProgress = (ProgressBar) toutput[9];
        bannerProgressLayout = (FrameLayout) toutput[8];
        fullscreen = (ImageView) toutput[7];
        playLayout = (PlayFragmentBinding) toutput[2];
        playerContainer = (FrameLayout) toutput[4];
        virtualView = (View) toutput[6];
        root = (ConstraintLayout) toutput[0];
        // The root is the only tagged view here, so it alone has its tag cleared.
        root.setTag(null);
        setRootTag(v);
        // This is the last step, so playBanner and playLayout are assigned before invalidateAll
        // calls into them.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        playBanner.invalidateAll();
        playLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (playBanner.hasPendingBindings()) {
            return true;
        }
        if (playLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the mask under the lock, then runs each include's pending bindings: the
        // banner first, then the play layout.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(playBanner);
        executeBindingsOn(playLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
