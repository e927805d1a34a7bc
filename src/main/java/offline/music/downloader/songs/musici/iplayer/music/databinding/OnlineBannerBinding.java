/*
 * The inflate overloads build this binding from holder_online_banner through DataBindingUtil. The
 * constructor walks the inflated tree once with mapBindings and casts each of seven slots into a
 * field. No expression is bound: executeBindings only clears the dirty flag, so the caller fills
 * the pager, its dots and the title through the public fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.NoSlideViewPager;

/**
 * Typed views of holder_online_banner: a title row, a card holding a NoSlideViewPager, and a dot
 * container.
 */
public class OnlineBannerBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Six child ids at slots 1 to 6. Slot 0 is the root, hence seven slots.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.title_layout, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_see_more, 3);
    viewsWithIds.put(R.id.player_card, 4);
    viewsWithIds.put(R.id.view_pager, 5);
    viewsWithIds.put(R.id.dot_container, 6);
  }

  @NonNull
  public final CardView playerCard;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView seeMoreText;

  @NonNull
  public final TextView titleText;
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final NoSlideViewPager viewPager;

  private long dirtyFlags = -1;

  public OnlineBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // For example view_pager maps to 5, so bindings[5] becomes viewPager and must be a
    // NoSlideViewPager, and dot_container at 6 becomes dotContainer. A mismatched view class under
    // any mapped id throws ClassCastException here.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
    this.dotContainer = (LinearLayout) bindings[6];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.playerCard = (CardView) bindings[4];
    this.titleLayout = (LinearLayout) bindings[1];
    this.seeMoreText = (TextView) bindings[3];
    this.titleText = (TextView) bindings[2];
    this.viewPager = (NoSlideViewPager) bindings[5];
    // Records this binding on the root view so DataBindingUtil can return it later for that view.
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
    public static OnlineBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OnlineBannerBinding)DataBindingUtil.inflate(inflater, R.layout.holder_online_banner, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false, so no change ever triggers a rebind; the constructor registered zero
     * observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
