/*
 * Gives typed access to a dialog's count text, RecyclerView list, and OK and cancel texts inside a
 * FrameLayout. The static inflate methods inflate R.layout.dialog_youtube_import_layout through
 * DataBindingUtil, which constructs this binding. The constructor maps four ids into slots 1 to 4
 * with the root at 0, assigns the fields and calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share the dirty flag, and each touches it only within
 * synchronized(this).
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class YoutubeImportDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_youtube_import_count_txt, 1);
        sViewsWithIds.put(R.id.dialog_youtube_import_recycler, 2);
        sViewsWithIds.put(R.id.dialog_youtube_import_ok_txt, 3);
        sViewsWithIds.put(R.id.dialog_youtube_import_cancel_txt, 4);
    }

    public final TextView cancelText;
    public final TextView countText;
    private long mDirtyFlags = -1;
    public final TextView okText;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;

    public YoutubeImportDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots for four ids plus the root. Slot 3 is the OK text and slot 4 the cancel text, in
        // the order of the static table.
        final Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) views[4];
        this.countText = (TextView) views[1];
        this.okText = (TextView) views[3];
        this.recyclerView = (RecyclerView) views[2];
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() runs after the lock is released.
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
            // Cleared under the lock, so hasPendingBindings returns false from here until
            // invalidateAll runs.
            this.mDirtyFlags = 0;
        }
    }

    public static YoutubeImportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() when no component is passed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static YoutubeImportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this class; attachToRoot behaves as it does in LayoutInflater.
        return (YoutubeImportDialogBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_youtube_import_layout, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, because there are no layout variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is observed.
        return false;
    }
}
