/*
 * Binds the fragment_timer layout, with a LinearLayout root holding a Toolbar, a background view
 * for the switch, a SwitchCompat and a LiteTimerLayout, to public final fields. The constructor
 * maps five slots in a single pass, casts each child from its fixed slot, tags the root with this
 * binding and marks it dirty. With no variables declared, executeBindings only clears the dirty
 * bit. The switch state and the timer view are read and set by outside code through the fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.timer.LiteTimerLayout;

/**
 * Binding for fragment_timer.
 */
public class TimerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots run 1 to 4 in this order: toolbar, timer_switch_bg, timer_switch, timer_layout. Slot 0
     * is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.timer_switch_bg, 2);
        sViewsWithIds.put(R.id.timer_switch, 3);
        sViewsWithIds.put(R.id.timer_layout, 4);
    }

    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    public final View timerSwitchBg;
    public final SwitchCompat timerSwitch;
    public final LiteTimerLayout timerLayout;
    /**
     * Starts at -1, so hasPendingBindings stays true until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public TimerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root tag now that mapBindings has placed the root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.timerSwitchBg = (View) bindings[2];
        this.timerSwitch = (SwitchCompat) bindings[3];
        // The view at R.id.timer_layout must be a LiteTimerLayout, or this cast fails when the
        // binding is built.
        this.timerLayout = (LiteTimerLayout) bindings[4];
        setRootTag(root);
        // Marks the binding dirty once, right after all the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; requestRebind schedules the pass that calls executeBindings.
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
        // Every variable id is refused, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static TimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TimerBinding>inflate(inflater, R.layout.fragment_timer, root, attachToRoot, bindingComponent);
    }
}
