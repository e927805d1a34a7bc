package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding extends l {

    private static final b_2 sIncludes = null;
    /**
     * No ids are mapped. The RecyclerView is the root and the only slot.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;
    public final RecyclerView recyclerView;

    public RecyclerBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 matches the single root slot.
        final Object[] views = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) views[0];
        // The tag is cleared on the RecyclerView because it is the root.
        this.recyclerView.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // e() runs outside the synchronized block.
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
            this.mDirtyFlags = 0;
        }
    }
}
