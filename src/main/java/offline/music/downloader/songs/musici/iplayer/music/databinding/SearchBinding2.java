/*
 * Binds a search layout to typed fields: top and edit backgrounds, back and clear images, an
 * EditText, the searchFromYoutube row with its youtubeText, and separate history and result
 * frames. The constructor fills a 10-slot array with mapBindings and casts each slot. There are no
 * includes, variables or watched fields, so a rebind only resets the dirty mask.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class SearchBinding2 extends ViewDataBinding
{

    /**
     * Null: nothing is included, so every slot is a plain view.
     */
    private static final IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP;

    private final ConstraintLayout root;

    public final ImageView searchBack;

    public final ImageView searchClear;

    public final EditText searchEdit;

    public final View searchEditBg;

    public final LinearLayout searchFromYoutube;

    public final FrameLayout historyContent;

    public final FrameLayout resultContent;

    public final View searchTopBg;

    public final TextView youtubeText;

    private long dirtyFlags = -1;

    static
    {
        // Slots 1 to 9 come from IDs, and some field names differ from their IDs: searchBack is
        // search_back_img at slot 3, and historyContent is search_history_content at slot 8.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.search_top_bg, 1);
        VIEW_ID_MAP.put(R.id.search_edit_bg, 2);
        VIEW_ID_MAP.put(R.id.search_back_img, 3);
        VIEW_ID_MAP.put(R.id.search_clear_img, 4);
        VIEW_ID_MAP.put(R.id.search_edit, 5);
        VIEW_ID_MAP.put(R.id.search_from_youtube_layout, 6);
        VIEW_ID_MAP.put(R.id.search_youtube_txt, 7);
        VIEW_ID_MAP.put(R.id.search_history_content, 8);
        VIEW_ID_MAP.put(R.id.search_result_content, 9);
    }

    public SearchBinding2(android.databinding.DataBindingComponent bindingComponent, View v)
    {
        // No local fields, so invalidateAll sets 0x1 (1 << 0).
        super(bindingComponent, v, 0);
        Object[] toutput = mapBindings(bindingComponent, v, 10, INCLUDES, VIEW_ID_MAP);
        root = (ConstraintLayout) toutput[0];
        // The root at slot 0 is the one view found by binding tag, so its tag is cleared.
        root.setTag(null);
        searchBack = (ImageView) toutput[3];
        searchClear = (ImageView) toutput[4];
        searchEdit = (EditText) toutput[5];
        searchEditBg = (View) toutput[2];
        searchFromYoutube = (LinearLayout) toutput[6];
        historyContent = (FrameLayout) toutput[8];
        resultContent = (FrameLayout) toutput[9];
        searchTopBg = (View) toutput[1];
        youtubeText = (TextView) toutput[7];
        setRootTag(v);
        // Runs last, once every field is assigned: it sets the 0x1 bit and schedules a rebind.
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
        synchronized (this) {
            // Clears the mask inside the lock that hasPendingBindings also takes, so the two never
            // interleave.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false: no observable field is watched, so no change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
