/*
 * Keeps typed references to the views of a list row with a cover image, title and content text, a
 * menu button and a guideline. The constructor has the data binding base class walk the root view
 * once, filling an array by the slots in the static id map, and casts each slot into a final
 * field. executeBindings writes nothing, so callers fill the views through those fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class ContentItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_content, 3);
    viewsWithIds.put(R.id.iv_menu, 4);
    viewsWithIds.put(R.id.guideline, 5);
  }

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageButton menuButton;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private long dirtyFlags = -1;

  public ContentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Allocates six slots: the root at 0 and the five mapped ids at 1 to 5. For example iv_cover
    // maps to 1, so bindings[1] becomes coverImage. A view of another class under a mapped id
    // fails its cast with ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.guideline = (Guideline) bindings[5];
    this.coverImage = (ImageView) bindings[1];
    this.menuButton = (ImageButton) bindings[4];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentText = (TextView) bindings[3];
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
    // Reads and clears the flags under the lock, so hasPendingBindings turns false after this
    // pass. No view is written here, so nothing on screen changes when a rebind runs.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // batch finished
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
