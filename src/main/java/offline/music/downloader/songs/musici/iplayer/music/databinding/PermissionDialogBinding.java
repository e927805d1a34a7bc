package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.f_2;
import android.databinding.g_2;
import android.databinding.l;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PermissionDialogBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Title 1, content 2, cancel 3, ok 4. Slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_permission_title, 1);
        sViewsWithIds.put(R.id.dialog_permission_content, 2);
        sViewsWithIds.put(R.id.dialog_permission_cancel, 3);
        sViewsWithIds.put(R.id.dialog_permission_ok, 4);
    }

    public final TextView cancelButton;
    public final TextView contentText;
    /**
     * Starts nonzero, so c() is true from construction.
     */
    private long mDirtyFlags = -1;
    public final TextView okButton;
    private final LinearLayout rootLayout;
    public final TextView titleText;

    public PermissionDialogBinding(f_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 = root + 4 ids. Every view here is a TextView, so swapping two slot numbers would not
        // fail a cast but would wire the wrong view.
        final Object[] views = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) views[3];
        this.contentText = (TextView) views[2];
        this.okButton = (TextView) views[4];
        this.titleText = (TextView) views[1];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs outside the synchronized block.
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

    public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component from g_2.a() when none is passed.
        return inflate(inflater, root, attachToRoot, g_2.a());
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, f_2 bindingComponent) {
        // Casts the result of inflating R.layout.dialog_permission. A layout bound to another
        // class would throw here.
        return (PermissionDialogBinding) g_2.a(inflater, R.layout.dialog_permission, root, attachToRoot, bindingComponent);
    }
}
