/*
 * Holds a theme tile's views: a RoundImageView cover and two flag images over it in a FrameLayout.
 * The static inflate methods inflate R.layout.theme_holder through DataBindingUtil, which builds
 * this binding. The constructor maps the three ids to slots 1 to 3 with the root at 0, assigns the
 * final fields and calls invalidateAll. The dirty flag is the only mutable state, and it is
 * guarded by the instance lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class ThemeHolderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * iv_cover goes to slot 1, iv_select_flag to slot 2 and iv_default_flag to slot 3. The
     * constructor reads the same slot numbers, so changing one side means changing the other.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_select_flag, 2);
        sViewsWithIds.put(R.id.iv_default_flag, 3);
    }

    public final RoundImageView coverImage;
    public final ImageView defaultFlag;
    /**
     * Starts nonzero, so hasPendingBindings() returns true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final ImageView selectFlag;

    public ThemeHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: three ids plus the root.
        final Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.coverImage = (RoundImageView) views[1];
        this.defaultFlag = (ImageView) views[3];
        this.selectFlag = (ImageView) views[2];
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and requestRebind() is called after the synchronized block ends.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and the 1 from invalidateAll count as dirty. Only executeBindings() brings the
            // flags back to 0.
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
            // The reset happens under the same lock that invalidateAll uses. This layout has no
            // variables or expressions, so there is nothing else to apply.
            this.mDirtyFlags = 0;
        }
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With no component given, this uses the one from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThemeHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this class; as with LayoutInflater, attachToRoot chooses whether
        // the view joins root.
        return (ThemeHolderBinding) DataBindingUtil.inflate(inflater, R.layout.theme_holder, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, as no fields are observed.
        return false;
    }
}
