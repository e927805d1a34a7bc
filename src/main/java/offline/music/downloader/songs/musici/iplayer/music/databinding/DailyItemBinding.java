/*
 * Keeps typed references to the views of the holder_daily_item row: a round cover image, title and
 * artist text, and like, favorite and menu buttons. Either inflate overload inflates that layout
 * through DataBindingUtil, which builds this binding. The constructor then looks up every mapped
 * view once and arms the dirty flag. executeBindings only clears that flag, so callers fill the
 * views through the public fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class DailyItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot numbers for mapBindings. Slot 0 is the root, so the six ids take 1 to 6.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_artist, 3);
    viewsWithIds.put(R.id.ib_like, 4);
    viewsWithIds.put(R.id.iv_favorite, 5);
    viewsWithIds.put(R.id.ib_menu, 6);
  }

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageButton favoriteButton;
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public DailyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Seven slots: the root plus six ids. ib_like maps to 4, so bindings[4] becomes likeButton,
    // while iv_favorite at 5 becomes favoriteButton.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
    this.likeButton = (ImageButton) bindings[4];
    this.menuButton = (ImageButton) bindings[6];
    this.coverImage = (RoundImageView) bindings[1];
    this.favoriteButton = (ImageButton) bindings[5];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.artistText = (TextView) bindings[3];
    this.titleText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because hasPendingBindings only tests for nonzero. requestRebind
        // then schedules executeBindings through the base class.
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
    public static DailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one has been set; the
        // four-argument overload accepts it as Nullable.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DailyItemBinding)DataBindingUtil.inflate(inflater, R.layout.holder_daily_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns false for every id, so no variable can be set on this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
