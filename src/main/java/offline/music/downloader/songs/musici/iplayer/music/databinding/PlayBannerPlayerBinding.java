/*
 * Binds a player layout to typed fields: an album image, a player container, a banner progress bar
 * in its own frame, and two included layouts, a player banner and the play screen. The constructor
 * fills a 7-slot array and marks everything dirty. Each later invalidation, pending check or
 * rebind is passed to playBanner and then playLayout.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayBannerPlayerBinding extends ViewDataBinding
{

    /**
     * Seven slots; the include table puts both includes directly under the root, slot 0, at slots
     * 1 and 2.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(7);

    private static final SparseIntArray VIEW_ID_MAP;

    public final ImageView albumImg;

    /**
     * An included layout, exposed as its own binding object rather than as a View.
     */
    public final PlayerBannerBinding playBanner;

    public final ProgressBar bannerProgress;

    public final FrameLayout bannerProgressLayout;

    public final PlayFragmentBinding playLayout;

    public final FrameLayout playerContainer;

    public final ConstraintLayout root;

    private long dirtyFlags = -1;

    static
    {
        INCLUDES.setIncludes(
                0, new String[]
                        {"play_banner_layout", "play_layout"}, new int[]
                        {1, 2}, new int[]
                        {R.layout.play_banner_layout, R.layout.play_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.album_img, 3);
        VIEW_ID_MAP.put(R.id.play_player_container, 4);
        VIEW_ID_MAP.put(R.id.play_banner_progress_layout, 5);
        VIEW_ID_MAP.put(R.id.play_banner_progress, 6);
    }

    public PlayBannerPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        super(bindingComponent, v, 2);
        Object[] toutput = mapBindings(bindingComponent, v, 7, INCLUDES, VIEW_ID_MAP);
        albumImg = (ImageView) toutput[3];
        playBanner = (PlayerBannerBinding) toutput[1];
        bannerProgress = (ProgressBar) toutput[6];
        bannerProgressLayout = (FrameLayout) toutput[5];
        playLayout = (PlayFragmentBinding) toutput[2];
        playerContainer = (FrameLayout) toutput[4];
        root = (ConstraintLayout) toutput[0];
        // Only the root was found by binding tag, so only its tag is cleared; slots 3 to 6 come
        // from VIEW_ID_MAP.
        root.setTag(null);
        setRootTag(v);
        // Called last because it reaches into both include bindings, which must already be
        // assigned.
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
        // Checks its own mask first, then the banner include, then the play layout; the first
        // pending one ends the check.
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
