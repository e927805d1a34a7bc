/*
 * Binds a song row: a cover image, name and author texts, and like, favorite and menu buttons
 * inside a private linear root. The constructor resolves these views through mapBindings into
 * seven slots and schedules one rebind. After that, the class only tracks whether that rebind is
 * pending, since it accepts no variables.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class SongItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 follow the put order below. iv_like takes 4 and iv_favorite takes 5, the
     * reverse of the field declarations.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundImageView ivCover;
    public final ImageButton ivFavorite;
    public final ImageButton ivLike;
    public final ImageButton ivMenu;
    public final TextView tvAuthor;
    public final TextView tvName;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_author, 3);
        sViewsWithIds.put(R.id.iv_like, 4);
        sViewsWithIds.put(R.id.iv_favorite, 5);
        sViewsWithIds.put(R.id.iv_menu, 6);
    }

    public SongItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root slot 0 plus the six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCover = (RoundImageView) bindings[1];
        this.ivFavorite = (ImageButton) bindings[5];
        this.ivLike = (ImageButton) bindings[4];
        this.ivMenu = (ImageButton) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAuthor = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        // Tags the root with this binding so it can be looked up again from the row view.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
