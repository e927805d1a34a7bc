/*
 * Exposes the text input and clear button of a search bar LinearLayout as typed fields.
 * mapBindings puts the root in slot 0, et_search in slot 1 and iv_clear in slot 2. The constructor
 * casts each, tags the root with this binding and requests an initial bind. The methods that share
 * the dirty flag, invalidateAll, hasPendingBindings and executeBindings, touch it only under
 * synchronized(this).
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.AutoClearFocusEditText;

public class SearchBarBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.iv_clear, 2);
    }

    public final ImageView clearButton;
    /**
     * Nonzero from construction, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final AutoClearFocusEditText searchInput;

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots. The casts below fail with ClassCastException if et_search is not an
        // AutoClearFocusEditText or iv_clear is not an ImageView.
        final Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.searchInput = (AutoClearFocusEditText) views[1];
        this.clearButton = (ImageView) views[2];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() runs outside the synchronized block, after the flag is set.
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
            // The reset to 0 is done under the same lock as invalidateAll, so hasPendingBindings
            // is false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since there are no layout variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, because nothing is observed.
        return false;
    }
}
