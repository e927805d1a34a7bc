/*
 * Gives typed public fields for the views of a locker screen layout, including a nested page
 * controller layout that has its own binding. The constructor maps the view tree into a ten-slot
 * array and casts each slot to its field. It then registers the controller binding as a child and
 * calls invalidateAll. invalidateAll, hasPendingBindings and executeBindings all pass their work
 * on to pageController. No variables or observed fields exist here, so the child is the only part
 * of a rebind pass that can do any work.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class LockerViewBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final TextView background;
    public final LockerControllerBinding pageController;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final ImageView ivCover;
    public final CardView playView;
    public final TextView tvAppName;
    public final TextView tvMonth;
    public final TextView tvTime;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        // Ten slots hold the root at 0, the included controller at 1 and the eight id-mapped views
        // at 2 through 9. The include found under the root (index 0) with the tag
        // locker_page_controller is bound as the locker_page_controller layout and stored in slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"locker_page_controller"}, new int[]{1}, new int[]{R.layout.locker_page_controller});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_name, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_month, 5);
        sViewsWithIds.put(R.id.play_view, 6);
        sViewsWithIds.put(R.id.iv_cover, 7);
        sViewsWithIds.put(R.id.guideline_start, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
    }

    public LockerViewBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is 1 here, where the other bindings pass 0. Matching that, invalidateAll
        // uses 2L rather than 1L as its dirty value.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;

        // Each slot is cast straight to its field type, so a layout that declares a different
        // widget class for one of these ids throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.background = ((TextView) bindings[3]);
        this.pageController = ((LockerControllerBinding) bindings[1]);
        // Registering the controller as a contained binding makes it a child of this one, so
        // executeBindingsOn can run its pending work during this binding's pass.
        setContainedBinding(pageController);

        this.guidelineEnd = ((Guideline) bindings[9]);

        this.guidelineStart = ((Guideline) bindings[8]);

        this.ivCover = ((ImageView) bindings[7]);

        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // The root carries the layout marker tag that bind checks. It is cleared here before
        // setRootTag stores this binding on the same view.
        this.rootLayout.setTag(null);

        this.playView = ((CardView) bindings[6]);

        this.tvAppName = ((TextView) bindings[2]);

        this.tvMonth = ((TextView) bindings[5]);

        this.tvTime = ((TextView) bindings[4]);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The child is invalidated too, so a full refresh also covers the included controller
        // layout.
        pageController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending child makes this binding report pending even when its own flags are already
        // zero.
        if (pageController.hasPendingBindings()) {
            return true;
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
        // The own flags are cleared first, and then the child's pending bindings are run as part
        // of this pass.
        executeBindingsOn(pageController);
    }

    public static LockerViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the returned root is not attached to any view
        // group.
        return bind(inflater.inflate(R.layout.locker_view, null, false), bindingComponent);
    }

    public static LockerViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/locker_view_0" is accepted. A null tag fails the
        // equals check as well, and the message then reads "view tag isn't correct on view:null".
        if (!"layout/locker_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockerViewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
