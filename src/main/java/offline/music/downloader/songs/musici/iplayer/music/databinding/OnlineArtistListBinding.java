/*
 * Keeps typed references to the views of holder_online_artist_list: a cover image and a title
 * inside a LinearLayout root. Creation goes through the inflate overloads and DataBindingUtil. The
 * constructor takes each view from a three-slot array filled by mapBindings, and executeBindings
 * only clears the dirty flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class OnlineArtistListBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Two ids at slots 1 and 2; slot 0 holds the root.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.tv_title, 2);
  }

  @NonNull
  public final AppCompatImageView coverImage;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public OnlineArtistListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Three slots: bindings[0] is the root, bindings[1] is iv_cover as coverImage, and bindings[2]
    // is tv_title as titleText.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    this.coverImage = (AppCompatImageView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // True from construction until executeBindings clears the flag, and true again after each
    // invalidateAll.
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
        // The read and the clear happen together under the lock, so an invalidateAll cannot land
        // between them.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // batch finished
  }
    @NonNull
    public static OnlineArtistListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineArtistListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineArtistListBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_artist_list, root, attachToRoot, bindingComponent);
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
