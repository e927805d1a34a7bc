/*
 * Exposes a rating panel rooted in a RelativeLayout as public fields: a close image, a row of
 * stars, a prompt text, horizontal and vertical divider views, and feedback and encourage texts.
 * Inflate helpers build the panel from settings_score_layout together with its binding. The
 * constructor maps eight slots and schedules a pass. That pass and invalidateAll only reset and
 * set a dirty flag, so callers fill and wire the views through the fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class SettingsScoreBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final ImageView scoreClose;
    public final TextView scoreEncourage;
    public final TextView scoreFeedback;
    public final View scoreHLine;
    public final LinearLayout scoreStars;
    public final TextView scoreTxt;
    public final View scoreVLine;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The seven ids take slots 1 to 7. The constructor reads the same indices, for example
        // slot 2 as the LinearLayout holding the stars.
        sViewsWithIds.put(R.id.score_close, 1);
        sViewsWithIds.put(R.id.score_stars, 2);
        sViewsWithIds.put(R.id.score_txt, 3);
        sViewsWithIds.put(R.id.score_h_line, 4);
        sViewsWithIds.put(R.id.score_v_line, 5);
        sViewsWithIds.put(R.id.score_feedback, 6);
        sViewsWithIds.put(R.id.score_encourage, 7);
    }

    public SettingsScoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        // Eight slots are the root plus the seven ids. Each cast must match the widget type that
        // the layout declares.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.rootLayout = ((RelativeLayout) bindings[0]);
        // The root's marker tag is cleared and then replaced by this binding through setRootTag.
        this.rootLayout.setTag(null);

        this.scoreClose = ((ImageView) bindings[1]);

        this.scoreEncourage = ((TextView) bindings[7]);

        this.scoreFeedback = ((TextView) bindings[6]);

        // The two divider lines are plain View objects, so only View methods are available on them
        // without a further cast.
        this.scoreHLine = ((View) bindings[4]);

        this.scoreStars = ((LinearLayout) bindings[2]);

        this.scoreTxt = ((TextView) bindings[3]);

        this.scoreVLine = ((View) bindings[5]);

        setRootTag(root);
        // Leaves the flag set, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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

    public static SettingsScoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one has been set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsScoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource is settings_score_layout, not settings_score. DataBindingUtil
        // returns the binding for that resource, and the cast assumes it is this class.
        return (SettingsScoreBinding) DataBindingUtil.inflate(inflater, R.layout.settings_score_layout, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variableId gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
