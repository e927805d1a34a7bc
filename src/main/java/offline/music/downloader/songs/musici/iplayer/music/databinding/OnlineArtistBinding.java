/*
 * Keeps typed references to the views of holder_online_artist: a title row with title and see-more
 * text above a RecyclerView. The inflate overloads build it through DataBindingUtil, and the
 * constructor picks the views out of a five-slot array filled by mapBindings. executeBindings only
 * clears the dirty flag, so the caller sets any adapter and handlers on these fields.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class OnlineArtistBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot numbers for the four child views. Slot 0 is the root, so the array needs five slots.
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
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView titleText;
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public OnlineArtistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // recyclerView maps to 4, so bindings[4] becomes recyclerView. title_layout at 1 is cast to
    // FrameLayout, which the inflated view under that id must be.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the inflated root's tag, so app code starts with a null tag.
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[4];
    this.titleLayout = (FrameLayout) bindings[1];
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
    public static OnlineArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the DataBindingUtil default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineArtistBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_artist, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; no variable can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
