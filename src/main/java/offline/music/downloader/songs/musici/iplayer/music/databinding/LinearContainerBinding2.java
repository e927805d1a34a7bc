package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LinearContainerBinding2 extends l {

    private static final b_2 sIncludes = null;
    /**
     * With a null map, only the root is looked up, in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout container;
    /**
     * -1 counts as dirty, just like the 1 set by markDirty.
     */
    private long mDirtyFlags = -1;

    public LinearContainerBinding2(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 1 slot. container is the root LinearLayout, so its tag is the one cleared below.
        final Object[] views = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) views[0];
        this.container.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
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
            // After this, c() is false until markDirty runs again.
            this.mDirtyFlags = 0;
        }
    }
}
