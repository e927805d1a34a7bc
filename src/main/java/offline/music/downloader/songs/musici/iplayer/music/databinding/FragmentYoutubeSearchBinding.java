/*
 * Gives typed access to the back and clear icons, the search field and the result container of
 * fragment_youtube_search. mapBindings places each view in the slot that sViewsWithIds assigns to
 * its id, and the constructor casts each slot to its field's type, so a view of another type in
 * the layout fails here with a ClassCastException. There are no variables or observed fields, so
 * the dirty flag only records a requested rebind.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_youtube_search.
 */
public class FragmentYoutubeSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 for the ids plus slot 0 for the root give the array size 5 passed to
        // mapBindings; a new id needs the next slot and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_back_img, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.search_clear_img, 3);
        sViewsWithIds.put(R.id.search_result_content, 4);
    }

    private final LinearLayout mboundView0;
    public final ImageView searchBackImg;
    public final EditText searchEdit;
    public final ImageView searchClearImg;
    public final FrameLayout searchResultContent;
    /**
     * -1 marks the binding as pending from construction until executeBindings first clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentYoutubeSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Done after mapBindings, which reads the root's tag while walking the tree.
        this.mboundView0.setTag(null);
        this.searchBackImg = (ImageView) bindings[1];
        this.searchEdit = (EditText) bindings[2];
        this.searchClearImg = (ImageView) bindings[3];
        this.searchResultContent = (FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only resets the flag that invalidateAll set.
            mDirtyFlags = 0;
        }
    }

    public static FragmentYoutubeSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentYoutubeSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id ties this binding to fragment_youtube_search; this overload lets callers
        // supply their own binding component.
        return android.databinding.DataBindingUtil.<FragmentYoutubeSearchBinding>inflate(inflater, R.layout.fragment_youtube_search, root, attachToRoot, bindingComponent);
    }
}
