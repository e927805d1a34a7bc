package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FragmentBannerBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow put order: fragment 1, target 2, banner 3. Slot 0 is the CoordinatorLayout
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment, 1);
        sViewsWithIds.put(R.id.target, 2);
        sViewsWithIds.put(R.id.banner, 3);
    }

    public final FrameLayout banner;
    public final FrameLayout fragment;
    private long mDirtyFlags = -1;
    private final CoordinatorLayout rootLayout;
    public final FrameLayout target;

    public FragmentBannerBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three ids. Each cast below must match the view's type in the
        // layout, or construction throws ClassCastException.
        final Object[] views = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.banner = (FrameLayout) views[3];
        this.fragment = (FrameLayout) views[1];
        this.rootLayout = (CoordinatorLayout) views[0];
        this.rootLayout.setTag(null);
        this.target = (FrameLayout) views[2];
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, once the flag has been set to 1.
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
            // Clearing to 0 makes c() return false until markDirty runs again.
            this.mDirtyFlags = 0;
        }
    }
}
