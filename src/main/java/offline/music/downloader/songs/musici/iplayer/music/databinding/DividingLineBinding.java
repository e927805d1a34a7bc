/*
 * Wraps holder_dividing_line, a layout whose root view is its only binding. The inflate overloads
 * create it through DataBindingUtil, and the constructor stores that root as divider. No id map is
 * used, and executeBindings only clears the dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class DividingLineBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Null because no child view needs a reference, so mapBindings fills only slot 0 with the root.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  @NonNull
  private final View divider;

  private long dirtyFlags = -1;

  public DividingLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // One slot: bindings[0] is the root, which becomes divider.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
    this.divider = (View) bindings[0];
    // Clears any tag the inflated root carries, so app code starts with a null tag on it.
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // batch finished
  }
    @NonNull
    public static DividingLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DividingLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DividingLineBinding)DataBindingUtil.inflate(inflater, R.layout.holder_dividing_line, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false for all changes, since the constructor registered zero observable fields with
     * the base class.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
