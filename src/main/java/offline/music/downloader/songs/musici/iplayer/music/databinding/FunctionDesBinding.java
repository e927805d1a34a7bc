/*
 * Holds typed references to a screen rooted in a LinearLayout with a toolbar, an image, a
 * LinearLayout and a description TextView, found once by mapBindings using the slot table
 * sViewsWithIds. Nothing is bound to data, so invalidateAll, hasPendingBindings and
 * executeBindings only set, read and clear mDirtyFlags under the object's lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class FunctionDesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 4 go to toolbar, iv_image, text_content and tv_function_des; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivImage;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work until executeBindings() has cleared it.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final LinearLayout textContent;
    public final Toolbar toolbar;
    public final TextView tvFunctionDes;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.text_content, 3);
        sViewsWithIds.put(R.id.tv_function_des, 4);
    }

    public FunctionDesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is one more than the highest slot, 4. Each cast below throws ClassCastException if the
        // layout's view under that id has another type.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) links this binding to the root view.
        this.rootLayout.setTag(null);
        this.textContent = (LinearLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.tvFunctionDes = (TextView) bindings[4];
        setRootTag(root);
        // Requests the first rebind; executeBindings then clears the -1 flags.
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind() is called, so hasPendingBindings() sees it.
     */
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
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never asks for a rebind.
        return false;
    }
}
