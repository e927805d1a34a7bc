package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class NoNetworkBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // One id, in slot 1. With the root in slot 0, the constructor asks for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_network_img, 1);
    }

    private long mDirtyFlags = -1;
    public final ImageView noNetworkImage;
    private final LinearLayout rootLayout;

    public NoNetworkBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] views = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        // This cast assumes the no_network_img view is an ImageView in the layout.
        this.noNetworkImage = (ImageView) views[1];
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the lock, after the flag is set to 1.
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void b() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 makes c() false until the next markDirty.
            this.mDirtyFlags = 0;
        }
    }
}
