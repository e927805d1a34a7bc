/*
 * Exposes a CheckBox and a TextView inside a LinearLayout as typed fields. mapBindings places the
 * root in slot 0 and the two ids in slots 1 and 2. The constructor casts them, clears the root's
 * plain tag, stores the binding on the root and calls invalidateAll. hasPendingBindings then
 * reports true until executeBindings clears the lock-guarded dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class YoutubeImportCheckBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_youtube_import_checkbox, 1);
        sViewsWithIds.put(R.id.dialog_youtube_import_txt, 2);
    }

    public final CheckBox checkBox;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView titleText;

    public YoutubeImportCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus dialog_youtube_import_checkbox and dialog_youtube_import_txt.
        final Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) views[1];
        this.titleText = (TextView) views[2];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is set to 1 before requestRebind() is called, and requestRebind() runs outside the lock.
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
            long dirtyFlags = this.mDirtyFlags;
            // Reset to 0 under the lock. The layout has no expressions, so nothing else is
            // applied.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, since no fields are observed.
        return false;
    }
}
