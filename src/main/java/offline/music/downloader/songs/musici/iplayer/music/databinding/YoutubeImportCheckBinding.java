package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class YoutubeImportCheckBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The checkbox is in slot 1 and the text in slot 2, the reverse of the import item
        // binding, where the text is in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_youtube_import_checkbox, 1);
        sViewsWithIds.put(R.id.dialog_youtube_import_txt, 2);
    }

    public final CheckBox checkBox;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView titleText;

    public YoutubeImportCheckBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 = root + 2 ids.
        final Object[] views = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) views[1];
        this.titleText = (TextView) views[2];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set to 1 before e() is called, and e() runs outside the lock.
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            // Both -1 and 1 read as dirty.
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
