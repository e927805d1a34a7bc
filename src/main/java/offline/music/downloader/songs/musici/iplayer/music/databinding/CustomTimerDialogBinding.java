/*
 * Gives typed access to the views of a custom timer dialog: hour and minute WheelView pickers
 * inside a RelativeLayout, a unit label, and cancel and OK texts. The static inflate methods
 * inflate R.layout.dialog_custom_timer through DataBindingUtil, which builds this binding. The
 * constructor maps six id slots plus the root, assigns the final fields and requests a first bind
 * with invalidateAll. invalidateAll, hasPendingBindings and executeBindings share one dirty flag,
 * and each touches it only inside synchronized(this).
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.wheel.WheelView;

public class CustomTimerDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids 1 to 6 index into the slot array; slot 0 is kept for the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_custom_timer_time_picker, 1);
        sViewsWithIds.put(R.id.hour, 2);
        sViewsWithIds.put(R.id.unit_h, 3);
        sViewsWithIds.put(R.id.minute, 4);
        sViewsWithIds.put(R.id.dialog_custom_timer_cancel, 5);
        sViewsWithIds.put(R.id.dialog_custom_timer_ok, 6);
    }

    public final TextView cancelButton;
    public final WheelView hourPicker;
    private long mDirtyFlags = -1;
    public final WheelView minutePicker;
    public final TextView okButton;
    private final LinearLayout rootLayout;
    public final RelativeLayout timePicker;
    public final TextView unitText;

    public CustomTimerDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: six mapped ids plus the root. The casts below throw ClassCastException if the
        // layout holds a view of another type at that id.
        final Object[] views = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) views[5];
        this.okButton = (TextView) views[6];
        this.timePicker = (RelativeLayout) views[1];
        this.hourPicker = (WheelView) views[2];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.minutePicker = (WheelView) views[4];
        this.unitText = (TextView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() is called after the lock is released, once the flag has been set to 1.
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

    public static CustomTimerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component from DataBindingUtil.getDefaultComponent() when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CustomTimerDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when this layout maps to this binding class. As with LayoutInflater,
        // attachToRoot decides whether the inflated view is added to root.
        return (CustomTimerDialogBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_custom_timer, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the dialog layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the super constructor got 0 local fields, so a field change
        // never triggers a rebind.
        return false;
    }
}
