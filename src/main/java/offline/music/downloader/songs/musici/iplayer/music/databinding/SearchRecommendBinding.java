/*
 * Binds the fragment_search_recommend layout, exposing a background view for the top edit area and
 * the recommendation RecyclerView. The constructor maps three slots in one pass, stores the views,
 * tags the root and starts with a rebind request. No variables are declared, so executeBindings
 * only clears the single dirty bit, and the list and background are driven from outside through
 * the fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_search_recommend.
 */
public class SearchRecommendBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * search_recommend_top_edit_bg goes to slot 1 and search_recommend_recycler to slot 2. The
     * field names below do not follow these ids, so the slot numbers are what link them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_recommend_top_edit_bg, 1);
        sViewsWithIds.put(R.id.search_recommend_recycler, 2);
    }

    private final LinearLayout mboundView0;
    public final View listTopEditBg;
    public final RecyclerView searchRecommendRecycler;
    private long mDirtyFlags = -1;

    public SearchRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root at slot 0 plus slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag once mapBindings has placed the root.
        this.mboundView0.setTag(null);
        // A plain View cast, so any view class at that id is accepted.
        this.listTopEditBg = (View) bindings[1];
        this.searchRecommendRecycler = (RecyclerView) bindings[2];
        // Stores this binding on the root view for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; requestRebind then schedules executeBindings.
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
        // No variable ids exist for this layout, so this is always false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static SearchRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SearchRecommendBinding>inflate(inflater, R.layout.fragment_search_recommend, root, attachToRoot, bindingComponent);
    }
}
