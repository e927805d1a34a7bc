package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.g_2;
import android.databinding.l;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class YoutubeImportDialogBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Count text 1, recycler 2, ok 3, cancel 4. The ok and cancel views are both TextViews, so
        // the casts would not catch swapped slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_youtube_import_count_txt, 1);
        sViewsWithIds.put(R.id.dialog_youtube_import_recycler, 2);
        sViewsWithIds.put(R.id.dialog_youtube_import_ok_txt, 3);
        sViewsWithIds.put(R.id.dialog_youtube_import_cancel_txt, 4);
    }

    public final TextView cancelText;
    public final TextView countText;
    private long mDirtyFlags = -1;
    public final TextView okText;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;

    public YoutubeImportDialogBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 = root + 4 ids.
        final Object[] views = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) views[4];
        this.countText = (TextView) views[1];
        this.okText = (TextView) views[3];
        this.recyclerView = (RecyclerView) views[2];
        // The root is a FrameLayout. Its tag is cleared after the array is built.
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // e() runs after the lock is released.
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

    public static YoutubeImportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses g_2.a() when no component is passed.
        return inflate(inflater, root, attachToRoot, g_2.a());
    }

    public static YoutubeImportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, f_2 bindingComponent) {
        // This cast relies on R.layout.dialog_youtube_import_layout producing this class.
        return (YoutubeImportDialogBinding) g_2.a(inflater, R.layout.dialog_youtube_import_layout, root, attachToRoot, bindingComponent);
    }
}
