/*
 * Gives typed access to a web page screen's views: a toolbar, a progress bar, a SwipeRefreshLayout
 * holding a CompatWebView, an unload layout with its image, and next and list buttons. The
 * constructor lets mapBindings fill a nine-slot array from the id table, with the root
 * ConstraintLayout at 0. It then casts each slot into a final field, tags the root and calls
 * invalidateAll. invalidateAll, hasPendingBindings and executeBindings share one dirty flag under
 * the instance lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.CompatWebView;

public class WebPageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.container maps to slot 3, which the constructor casts to SwipeRefreshLayout and stores
     * as refreshLayout. The field names differ from the ids, so match them by slot number.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.unload_layout, 5);
        sViewsWithIds.put(R.id.unload_img, 6);
        sViewsWithIds.put(R.id.iv_next, 7);
        sViewsWithIds.put(R.id.iv_list, 8);
    }

    public final ImageView listButton;
    public final ImageView nextButton;
    public final ProgressBar progressBar;
    private long mDirtyFlags = -1;
    public final SwipeRefreshLayout refreshLayout;
    private final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final ImageView unloadImage;
    public final LinearLayout unloadLayout;
    public final CompatWebView webView;

    public WebPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots: eight ids plus the root. A view whose type differs from its cast throws
        // ClassCastException here.
        final Object[] views = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.refreshLayout = (SwipeRefreshLayout) views[3];
        this.listButton = (ImageView) views[8];
        this.nextButton = (ImageView) views[7];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) views[2];
        this.toolbar = (Toolbar) views[1];
        this.unloadImage = (ImageView) views[6];
        this.unloadLayout = (LinearLayout) views[5];
        this.webView = (CompatWebView) views[4];
        setRootTag(root);
        // Called after every field is set, so the first scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is already 1 when requestRebind() runs, and requestRebind() is called outside the synchronized block.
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
        synchronized (this) {
            // The reset uses the same lock as invalidateAll and hasPendingBindings(), so their synchronized blocks
            // never interleave.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for any id, as the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, because with 0 local fields nothing is observed.
        return false;
    }
}
