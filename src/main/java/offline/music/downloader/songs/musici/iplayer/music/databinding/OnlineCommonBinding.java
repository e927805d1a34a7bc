/*
 * Keeps typed references to the views of holder_online_common: a LinearLayout title row with title
 * and see-more text, and a RecyclerView below it. The inflate overloads create it through
 * DataBindingUtil, and the constructor takes each view from a five-slot array filled by
 * mapBindings. executeBindings only clears the dirty flag, leaving the list and texts to the
 * caller.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class OnlineCommonBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Four ids at slots 1 to 4; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title_layout, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_see_more, 3);
    viewsWithIds.put(R.id.recyclerView, 4);
  }

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView titleText;
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 sets every bit. invalidateAll in the constructor narrows it to 1, and executeBindings
   * clears it to 0.
   */
  private long dirtyFlags = -1;

  public OnlineCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // title_layout maps to 1 and is cast to LinearLayout here, and bindings[4] becomes
    // recyclerView.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[4];
    this.titleLayout = (LinearLayout) bindings[1];
    this.seeMoreText = (TextView) bindings[3];
    this.titleText = (TextView) bindings[2];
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
    public static OnlineCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates holder_online_common and casts the binding that DataBindingUtil created for it
        // to this class.
        return (OnlineCommonBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_common, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields exist, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
