/*
 * Keeps typed references to the views of holder_online_artist_item: a cover image, a play/pause
 * image and a title. The inflate overloads create it through DataBindingUtil, and the constructor
 * takes each view from a four-slot array filled by mapBindings. executeBindings only clears the
 * dirty flag, so callers set the cover, title and play state themselves.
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

public class OnlineArtistItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Three ids at slots 1 to 3, plus the root at 0, make the four slots passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.playlist_play_pause, 2);
    viewsWithIds.put(R.id.tv_title, 3);
  }

  @NonNull
  public final AppCompatImageView coverImage;

  /**
   * Root view from slot 0, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final AppCompatImageView playPauseButton;
  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public OnlineArtistItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.coverImage = (AppCompatImageView) bindings[1];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // playlist_play_pause maps to slot 2 and is cast to AppCompatImageView, not to a button class.
    this.playPauseButton = (AppCompatImageView) bindings[2];
    this.titleText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Schedules executeBindings through the base class. With the flag at 1, hasPendingBindings
    // reports true until that pass runs.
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
    public static OnlineArtistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineArtistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding created for holder_online_artist_item, cast to this class; root and
        // attachToRoot act as in LayoutInflater.inflate.
        return (OnlineArtistItemBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_artist_item, root, attachToRoot, bindingComponent);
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
