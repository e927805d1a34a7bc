/*
 * Wraps the library_youtube_import layout, whose frame root holds a linear bar with a text view
 * and a close image. The root frame is kept private, so callers reach the layout only through the
 * bar, text and close fields. Construction maps the view tree once, tags the root with this
 * binding and schedules one rebind. That rebind does no view work and only resets the dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class LibraryYoutubeImportBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout libraryYoutubeImport;
    public final ImageView youtubeImportClose;
    public final TextView youtubeImportTxt;
    /**
     * Private, unlike the child views, so outside code cannot reach the root through this binding.
     */
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.library_youtube_import, 1);
        sViewsWithIds.put(R.id.youtube_import_txt, 2);
        sViewsWithIds.put(R.id.youtube_import_close, 3);
    }

    public LibraryYoutubeImportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the root slot plus three ids. The bar, the text and the close view fill slots 1, 2
        // and 3, as set in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.libraryYoutubeImport = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.youtubeImportClose = (ImageView) bindings[3];
        this.youtubeImportTxt = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Passing attachToRoot as false lets a list adapter inflate against a parent for its layout
     * params without adding the view yet.
     */
    public static LibraryYoutubeImportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LibraryYoutubeImportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate looks up the binding for this layout id, and the cast holds only
        // when that lookup yields this class.
        return (LibraryYoutubeImportBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.library_youtube_import, root, attachToRoot, bindingComponent);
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
