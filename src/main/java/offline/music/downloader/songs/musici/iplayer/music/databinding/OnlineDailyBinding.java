/*
 * Keeps typed references to the views of holder_online_daily: a title row with title, play image
 * and see-more text, a RecyclerView, a refresh area with an image and a progress bar, and a
 * divider line. The inflate overloads create it through DataBindingUtil, and the constructor casts
 * each of ten slots from mapBindings into a field. executeBindings only clears the dirty flag, so
 * callers drive every view directly.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class OnlineDailyBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Nine ids at slots 1 to 9. Slot 0 is the root, giving the ten slots used below.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.daily_title, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.iv_play, 3);
    viewsWithIds.put(R.id.recyclerView, 4);
    viewsWithIds.put(R.id.tv_see_more, 5);
    viewsWithIds.put(R.id.refresh_layout, 6);
    viewsWithIds.put(R.id.iv_refresh, 7);
    viewsWithIds.put(R.id.refresh_progress, 8);
    viewsWithIds.put(R.id.online_item_line, 9);
  }

  /**
   * Plain View taken from slot 9, the online_item_line id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final LinearLayout dailyTitleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final FrameLayout refreshLayout;
  @NonNull
  public final ImageView playImage;

  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Root from slot 0, kept private; getRoot of the base class returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public OnlineDailyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // For example refresh_layout maps to 6, so bindings[6] becomes refreshLayout, and
    // online_item_line at 9 becomes divider as a plain View. A view of another class under
    // iv_refresh or refresh_progress fails its cast.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
    this.dailyTitleLayout = (LinearLayout) bindings[1];
    this.playImage = (ImageView) bindings[3];
    this.refreshImage = (ImageView) bindings[7];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.divider = (View) bindings[9];
    this.recyclerView = (RecyclerView) bindings[4];
    this.refreshLayout = (FrameLayout) bindings[6];
    this.refreshProgress = (ProgressBar) bindings[8];
    this.seeMoreText = (TextView) bindings[5];
    this.titleText = (TextView) bindings[2];
    // Records this binding on the root so DataBindingUtil can find it again from that view.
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
        // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // batch finished
  }
    @NonNull
    public static OnlineDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component for the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineDailyBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_daily, root, attachToRoot, bindingComponent);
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
