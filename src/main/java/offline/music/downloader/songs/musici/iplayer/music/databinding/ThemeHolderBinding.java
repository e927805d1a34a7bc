package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.g_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

/**
 * Slot 0 of the views array is always the root, so the mapped ids below start at slot 1.
 */
public class ThemeHolderBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow put order: cover 1, select flag 2, default flag 3. The casts in the
        // constructor depend on these numbers, not on their order in the code.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_select_flag, 2);
        sViewsWithIds.put(R.id.iv_default_flag, 3);
    }

    public final RoundImageView coverImage;
    public final ImageView defaultFlag;
    /**
     * Starts nonzero, so c() returns true even before markDirty runs.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final ImageView selectFlag;

    public ThemeHolderBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the root plus the three mapped ids.
        final Object[] views = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.coverImage = (RoundImageView) views[1];
        this.defaultFlag = (ImageView) views[3];
        this.selectFlag = (ImageView) views[2];
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // The flag is set under the lock, and e() is called after the synchronized block ends.
            this.mDirtyFlags = 1;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            // Both the initial -1 and the 1 from markDirty count as dirty. Only b() brings the
            // flags back to 0.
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

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With no component given, this uses the one from g_2.a().
        return inflate(inflater, root, attachToRoot, g_2.a());
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, f_2 bindingComponent) {
        return (ThemeHolderBinding) g_2.a(inflater, R.layout.theme_holder, root, attachToRoot, bindingComponent);
    }
}
