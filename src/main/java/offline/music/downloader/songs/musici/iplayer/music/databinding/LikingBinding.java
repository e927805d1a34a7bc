/*
 * Keeps typed references to the views of holder_liking: a round cover, a video image, name and
 * status text, a progress container holding a progress bar and progress text, and a menu button.
 * The inflate overloads create it through DataBindingUtil. The constructor fills a nine-slot array
 * from the id map and casts each slot into a field. Because executeBindings only clears the dirty
 * flag, callers update status and progress views directly.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class LikingBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Eight ids map to slots 1 to 8, and slot 0 is kept for the root; that gives the nine slots
   * passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.ivCover, 1);
    viewsWithIds.put(R.id.iv_video, 2);
    viewsWithIds.put(R.id.tv_name, 3);
    viewsWithIds.put(R.id.tv_status, 4);
    viewsWithIds.put(R.id.progress_container, 5);
    viewsWithIds.put(R.id.task_pb, 6);
    viewsWithIds.put(R.id.tv_progress, 7);
    viewsWithIds.put(R.id.iv_menu, 8);
  }

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatImageView videoImage;
  /**
   * Root view from slot 0, kept private; callers reach it through getRoot of the base class.
   */
  @NonNull

  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout progressContainer;
  @NonNull
  public final ProgressBar taskProgress;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView progressText;
  @NonNull
  public final TextView statusText;
  /**
   * Starts with all bits set (-1). The constructor's invalidateAll narrows it to 1, and only
   * executeBindings sets it to 0.
   */
  private long dirtyFlags = -1;

  public LikingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // For example ivCover maps to 1, so bindings[1] becomes coverImage, and task_pb maps to 6, so
    // bindings[6] becomes taskProgress. A view of another class under one of these ids fails its
    // cast.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
    this.coverImage = (RoundImageView) bindings[1];
    this.menuButton = (AppCompatImageButton) bindings[8];
    this.videoImage = (AppCompatImageView) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressContainer = (LinearLayout) bindings[5];
    this.taskProgress = (ProgressBar) bindings[6];
    this.nameText = (TextView) bindings[3];
    this.progressText = (TextView) bindings[7];
    this.statusText = (TextView) bindings[4];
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
    // Locked so this check cannot interleave with executeBindings reading and clearing the same
    // field.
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
    public static LikingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LikingBinding)DataBindingUtil.inflate(inflater, R.layout.holder_liking, root, attachToRoot, bindingComponent);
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
