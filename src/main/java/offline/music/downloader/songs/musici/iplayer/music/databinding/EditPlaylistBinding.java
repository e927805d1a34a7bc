/*
 * Binds a playlist-edit layout to typed fields: a toolbar, a cover row with a round image, and a
 * name row with a title, an AutoClearFocusEditText and a clear icon. The constructor fills a
 * 9-slot array from the inflated tree via mapBindings and casts each slot. There are no includes,
 * variables or watched fields, so a rebind only resets the dirty mask.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.AutoClearFocusEditText;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class EditPlaylistBinding extends ViewDataBinding
{

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP;

    public final RelativeLayout editNameContainer;

    public final RelativeLayout editPicContainer;

    public final ImageView ivClear;

    public final RoundImageView ivPic;

    private final LinearLayout root;

    public final Toolbar toolbar;

    public final TextView tvCoverTitle;

    public final AutoClearFocusEditText editName;

    public final TextView tvNameTitle;

    private long dirtyFlags = -1;

    static
    {
        // Slots 1 to 8 are resolved by view ID; slot 0, the root, is the only one found by binding
        // tag.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 1);
        VIEW_ID_MAP.put(R.id.edit_pic, 2);
        VIEW_ID_MAP.put(R.id.tv_cover_title, 3);
        VIEW_ID_MAP.put(R.id.iv_pic, 4);
        VIEW_ID_MAP.put(R.id.edit_name, 5);
        VIEW_ID_MAP.put(R.id.tv_name_title, 6);
        VIEW_ID_MAP.put(R.id.tv_name, 7);
        VIEW_ID_MAP.put(R.id.iv_clear, 8);
    }

    public EditPlaylistBinding(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // No local fields, so invalidateAll sets 0x1 (1 << 0).
        super(bindingComponent, v, 0);
        Object[] toutput = mapBindings(bindingComponent, v, 9, INCLUDES, VIEW_ID_MAP);
        // editNameContainer is the view with id edit_name in slot 5, while editName is the view
        // with id tv_name in slot 7.
        editNameContainer = (RelativeLayout) toutput[5];
        editPicContainer = (RelativeLayout) toutput[2];
        ivClear = (ImageView) toutput[8];
        ivPic = (RoundImageView) toutput[4];
        root = (LinearLayout) toutput[0];
        root.setTag(null);
        toolbar = (Toolbar) toutput[1];
        tvCoverTitle = (TextView) toutput[3];
        editName = (AutoClearFocusEditText) toutput[7];
        tvNameTitle = (TextView) toutput[6];
        setRootTag(v);
        // Runs after all fields are set and the root tag is stored. It replaces the initial -1
        // mask with the single 0x1 bit and schedules the first rebind.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so hasPendingBindings returns false once
        // this pass starts.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * No layout variables exist, so any variableId is refused with false.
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
