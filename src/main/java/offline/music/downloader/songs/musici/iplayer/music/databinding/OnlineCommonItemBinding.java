/*
 * Keeps typed references to the views of holder_online_common_item: a round cover image, a
 * play/pause image and a title on a ConstraintLayout root. The inflate overloads create it through
 * DataBindingUtil, and the constructor casts each slot of a four-slot array filled by mapBindings.
 * executeBindings only clears the dirty flag, so callers fill these views directly.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class OnlineCommonItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Three ids at slots 1 to 3; slot 0 holds the root.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.playlist_play_pause, 2);
    viewsWithIds.put(R.id.tv_title, 3);
  }

  @NonNull
  public final RoundImageView coverImage;

  /**
   * Root from slot 0, kept private; getRoot of the base class returns the root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView playPauseButton;

  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public OnlineCommonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // iv_cover maps to 1 and must be a RoundImageView. playlist_play_pause at 2 becomes
    // playPauseButton, an AppCompatImageView.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.coverImage = (RoundImageView) bindings[1];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.playPauseButton = (AppCompatImageView) bindings[2];
    this.titleText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough since hasPendingBindings only tests for nonzero.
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
    public static OnlineCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates holder_online_common_item; root and attachToRoot act as in
        // LayoutInflater.inflate.
        return (OnlineCommonItemBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_common_item, root, attachToRoot, bindingComponent);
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
