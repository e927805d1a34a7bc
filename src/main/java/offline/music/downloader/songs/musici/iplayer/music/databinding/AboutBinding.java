/*
 * Holds typed references to an about screen's views: a toolbar, a logo, name and version texts,
 * and five AboutItem rows. The constructor runs mapBindings over the root, which fills a ten-slot
 * array using the id-to-slot table from the static block, then casts each slot into a final field
 * and calls invalidateAll. One dirty-flag long, guarded by the instance lock, is shared by
 * invalidateAll, hasPendingBindings and executeBindings. The layout declares no variables, so
 * setVariable and onFieldChange always return false.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.AboutItem;

public class AboutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids use slots 1 to 9.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.about_logo, 2);
        sViewsWithIds.put(R.id.about_name, 3);
        sViewsWithIds.put(R.id.about_version, 4);
        sViewsWithIds.put(R.id.about_item_update, 5);
        sViewsWithIds.put(R.id.about_item_follow_us, 6);
        sViewsWithIds.put(R.id.about_item_share, 7);
        sViewsWithIds.put(R.id.about_item_privacy, 8);
        sViewsWithIds.put(R.id.about_item_user_license, 9);
    }

    public final AboutItem followUsItem;
    public final AboutItem licenseItem;
    public final ImageView logoImage;
    private long mDirtyFlags = -1;
    public final TextView nameText;
    public final AboutItem privacyItem;
    private final ScrollView rootLayout;
    public final AboutItem shareItem;
    public final Toolbar toolbar;
    public final AboutItem updateItem;
    public final TextView versionText;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the nine id slots plus the root slot. An id missing from the inflated layout
        // leaves its slot null, and a view of another type makes its cast below throw
        // ClassCastException.
        final Object[] views = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.followUsItem = (AboutItem) views[6];
        this.privacyItem = (AboutItem) views[8];
        this.shareItem = (AboutItem) views[7];
        this.updateItem = (AboutItem) views[5];
        this.licenseItem = (AboutItem) views[9];
        this.logoImage = (ImageView) views[2];
        this.nameText = (TextView) views[3];
        this.versionText = (TextView) views[4];
        this.rootLayout = (ScrollView) views[0];
        // Clears the root's plain tag once mapping is done; setRootTag below stores this binding
        // on the root under its own key.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) views[1];
        setRootTag(root);
        // Runs last, so every final field is assigned before a rebind is requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() is called outside the lock, after the flag is set to 1.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The reset to 0 happens under the lock. After it, hasPendingBindings() returns false until invalidateAll
            // runs.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller the variable was not set; this layout accepts no ids.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
