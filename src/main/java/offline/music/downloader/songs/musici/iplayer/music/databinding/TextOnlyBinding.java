/*
 * Wraps a layout whose root is a single TextView, exposed as textView. With no id table and no
 * includes, mapBindings fills only slot 0, with the root itself. invalidateAll sets a dirty flag
 * that executeBindings clears without touching the text.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public class TextOnlyBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final TextView textView;

    static {
        // A null table means no view other than the root gets a slot.
        sViewsWithIds = null;
    }

    public TextOnlyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.textView = ((TextView) bindings[0]);
        // textView is the root itself, so this clears the root's marker tag just before setRootTag
        // reuses the tag.
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
