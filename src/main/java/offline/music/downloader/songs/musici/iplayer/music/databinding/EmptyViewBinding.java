/*
 * Exposes the icon and text of an empty-state LinearLayout as typed fields. The constructor lets
 * mapBindings place the root in slot 0 and the two ids in slots 1 and 2, assigns the casts, then
 * calls invalidateAll. hasPendingBindings and executeBindings check and clear the same
 * lock-guarded dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class EmptyViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty, 1);
        sViewsWithIds.put(R.id.tv_empty, 2);
    }

    public final AppCompatImageView emptyIcon;
    public final TextView emptyText;
    private long mDirtyFlags = -1;
    public final LinearLayout emptyLayout;

    public EmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is two id slots plus the root. The count must cover the highest slot in sViewsWithIds.
        final Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyIcon = (AppCompatImageView) views[1];
        this.emptyLayout = (LinearLayout) views[0];
        // The root is taken from slot 0, and its plain tag is cleared before setRootTag attaches
        // this binding.
        this.emptyLayout.setTag(null);
        this.emptyText = (TextView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for any id, because the layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered.
        return false;
    }
}
