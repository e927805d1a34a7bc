/*
 * Gives typed access to a permission dialog's title, content, cancel and OK texts inside a
 * LinearLayout. The static inflate methods inflate R.layout.dialog_permission through
 * DataBindingUtil, which returns this binding. The constructor maps the four ids to slots 1 to 4
 * with the root in slot 0, assigns the fields and calls invalidateAll. Every read and write of the
 * dirty flag in invalidateAll, hasPendingBindings and executeBindings happens inside
 * synchronized(this).
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PermissionDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4: title, content, cancel, then OK. The constructor reads the same
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_permission_title, 1);
        sViewsWithIds.put(R.id.dialog_permission_content, 2);
        sViewsWithIds.put(R.id.dialog_permission_cancel, 3);
        sViewsWithIds.put(R.id.dialog_permission_ok, 4);
    }

    public final TextView cancelButton;
    public final TextView contentText;
    /**
     * Starts nonzero, so hasPendingBindings() is true from construction.
     */
    private long mDirtyFlags = -1;
    public final TextView okButton;
    private final LinearLayout rootLayout;
    public final TextView titleText;

    public PermissionDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots for four ids plus the root. A mismatched view type at any id makes its cast
        // throw ClassCastException during construction.
        final Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) views[3];
        this.contentText = (TextView) views[2];
        this.okButton = (TextView) views[4];
        this.titleText = (TextView) views[1];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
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
            // The reset to 0 is the only effect here, because the layout has no expressions to
            // apply.
            this.mDirtyFlags = 0;
        }
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component from DataBindingUtil.getDefaultComponent() when none is passed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this class; attachToRoot works as it does with LayoutInflater.
        return (PermissionDialogBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_permission, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so this returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }
}
