/*
 * Binds the item_play_list row: a cover image, a play button, name and count texts, a right-side
 * image and a menu button under a private linear root. The constructor walks the layout once and
 * places each view in the slot given by sViewsWithIds. The public fields keep those references for
 * the row's lifetime, so binding code can update the views without lookups. Apart from the views,
 * the only state is the dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class PlayListItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots run in the order the views are put below, 1 to 6. The menu button is put last, so it
     * ends up in bindings[6].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * RoundImageView comes from the app's widget package. The cast in the constructor needs the
     * iv_cover view to be of that type.
     */
    public final RoundImageView ivCover;
    public final AppCompatImageButton ivPlay;
    public final AppCompatImageButton ivPlayListMenu;
    public final ImageView ivRight;
    public final TextView tvCount;
    public final TextView tvName;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_play, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.iv_play_list_menu, 6);
    }

    public PlayListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus six ids. The root's slot 0 is read into the private rootLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCover = (RoundImageView) bindings[1];
        this.ivPlay = (AppCompatImageButton) bindings[2];
        this.ivPlayListMenu = (AppCompatImageButton) bindings[6];
        this.ivRight = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCount = (TextView) bindings[4];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component, so both forms produce the same binding
        // for item_play_list.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PlayListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when DataBindingUtil maps item_play_list to this class.
        return (PlayListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_play_list, root, attachToRoot, bindingComponent);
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
