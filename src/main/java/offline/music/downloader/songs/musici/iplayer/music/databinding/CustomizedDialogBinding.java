/*
 * Holds typed references to the views of a dialog layout rooted in a FrameLayout: a progress area,
 * plus a panel with title, description and skip texts, a button in a wrapper and a TagFlowLayout.
 * The constructor asks mapBindings to find the twelve id-tagged views and the root, using
 * sViewsWithIds to place each one in a fixed array slot, and casts each slot into a field. There
 * are no variables or observable fields, so the binding cycle only moves mDirtyFlags from set to
 * clear under the object's lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class CustomizedDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Id-to-slot table read by mapBindings. Slots run from 1 to 12, with 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressBar customProgress;
    public final TextView customProgressText;
    public final View customizedBottomBg;
    public final Button customizedBtn;
    public final FrameLayout customizedBtnWrapper;
    public final TextView customizedDescTxt;
    public final TagFlowLayout customizedFlowLayout;
    public final ConstraintLayout customizedLayout;
    public final TextView customizedSkipTxt;
    public final TextView customizedTitleTxt;
    public final Guideline guideline1;
    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final ConstraintLayout progressLayout;

    static {
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.custom_progress, 2);
        sViewsWithIds.put(R.id.custom_progress_text, 3);
        sViewsWithIds.put(R.id.customized_layout, 4);
        sViewsWithIds.put(R.id.guideline1, 5);
        sViewsWithIds.put(R.id.customized_bottom_bg, 6);
        sViewsWithIds.put(R.id.customized_title_txt, 7);
        sViewsWithIds.put(R.id.customized_desc_txt, 8);
        sViewsWithIds.put(R.id.customized_skip_txt, 9);
        sViewsWithIds.put(R.id.customized_btn_wrapper, 10);
        sViewsWithIds.put(R.id.customized_btn, 11);
        sViewsWithIds.put(R.id.customized_flowlayout, 12);
    }

    public CustomizedDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 0, is the number of observed local fields. This matches
        // onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        // 13 slots: the root at 0 plus the twelve entries of sViewsWithIds. A cast fails with
        // ClassCastException if the layout's view under an id has another type, for example if
        // customized_btn were not a Button.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includes, sViewsWithIds);
        this.customProgress = (ProgressBar) bindings[2];
        this.customProgressText = (TextView) bindings[3];
        this.customizedBottomBg = (View) bindings[6];
        this.customizedBtn = (Button) bindings[11];
        this.customizedBtnWrapper = (FrameLayout) bindings[10];
        this.customizedDescTxt = (TextView) bindings[8];
        this.customizedFlowLayout = (TagFlowLayout) bindings[12];
        this.customizedLayout = (ConstraintLayout) bindings[4];
        this.customizedSkipTxt = (TextView) bindings[9];
        this.customizedTitleTxt = (TextView) bindings[7];
        this.guideline1 = (Guideline) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) links this binding to the root view.
        this.rootLayout.setTag(null);
        this.progressLayout = (ConstraintLayout) bindings[1];
        setRootTag(root);
        // Requests the first rebind, so that executeBindings clears the initial -1 flags.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll() and executeBindings() use to write them.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so any variableId is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never triggers a rebind.
        return false;
    }
}
