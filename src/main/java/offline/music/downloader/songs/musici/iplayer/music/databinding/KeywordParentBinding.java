/*
 * Binds the item_keyword_parent layout: a constraint-layout root holding a frame container, a tag
 * flow layout and a pull button. mapBindings resolves each view into an array slot once, in the
 * constructor. The public fields expose those views so other code can fill the flow layout and
 * wire up the button. The binding carries no variables, so its only state is the dirty flag that
 * invalidateAll raises and executeBindings clears.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class KeywordParentBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the put order below: the container at 1, the flow layout at 2 and the
     * pull button at 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageButton keywordPullBtn;
    public final ConstraintLayout rootLayout;
    public final TagFlowLayout rvKeyword;
    public final FrameLayout rvKeywordContainer;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rv_keyword_container, 1);
        sViewsWithIds.put(R.id.rv_keyword, 2);
        sViewsWithIds.put(R.id.keyword_pull_btn, 3);
    }

    public KeywordParentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: index 0 for the root and 1 to 3 for the ids above. Each cast below needs the
        // view with that id to be of the matching type, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.keywordPullBtn = (AppCompatImageButton) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag puts this binding on the root view.
        this.rootLayout.setTag(null);
        this.rvKeyword = (TagFlowLayout) bindings[2];
        this.rvKeywordContainer = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses, because it has no variables that would
            // need bits of their own.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so hasPendingBindings
        // keeps returning true until that scheduled pass has reset the flag.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static KeywordParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static KeywordParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (KeywordParentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_keyword_parent, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
