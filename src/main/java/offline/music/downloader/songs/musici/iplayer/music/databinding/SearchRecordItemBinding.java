/*
 * Exposes the text and close icon of a LinearLayout-rooted search record row as public fields,
 * with inflate helpers that build a row and its binding together. The constructor maps three slots
 * (root, text and close icon), casts them and schedules a first pass through invalidateAll. That
 * pass only reads and clears the dirty flag, because the binding has no variables or observed
 * fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class SearchRecordItemBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final ImageView searchRecordItemClose;
    public final TextView searchRecordItemTxt;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The text goes to slot 1 and the close icon to slot 2. Slot 0 is reserved for the root,
        // giving the array size of 3.
        sViewsWithIds.put(R.id.search_record_item_txt, 1);
        sViewsWithIds.put(R.id.search_record_item_close, 2);
    }

    public SearchRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the layout marker on the root so that setRootTag can store this binding there.
        this.rootLayout.setTag(null);

        this.searchRecordItemClose = ((ImageView) bindings[2]);

        this.searchRecordItemTxt = ((TextView) bindings[1]);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Scheduling instead of binding immediately means several invalidations before the next
        // frame collapse into one pass.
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

    public static SearchRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This short form passes the default binding component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates search_record_item into root, or only against it when attachToRoot is false.
        // The returned binding is cast to this class.
        return (SearchRecordItemBinding) DataBindingUtil.inflate(inflater, R.layout.search_record_item, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the row has no bindable variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
