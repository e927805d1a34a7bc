package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ContainerFrameBinding extends l {

    private static final b_2 sIncludes = null;
    /**
     * No ids are mapped, so the only slot is 0, the root itself.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout container;
    private long mDirtyFlags = -1;

    public ContainerFrameBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 covers just the root. container is the root FrameLayout.
        final Object[] views = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) views[0];
        this.container.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released.
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            // Stays true until b() clears the flags to 0.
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
            this.mDirtyFlags = 0;
        }
    }
}
