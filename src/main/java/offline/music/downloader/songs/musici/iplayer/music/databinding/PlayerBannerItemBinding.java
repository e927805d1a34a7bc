/*
 * Holds the title and artist TextViews of a LinearLayout-rooted banner page as public fields. Its
 * inflate helpers create the view and this binding in a single call. The constructor maps a
 * three-slot array (root, title and artist) and calls invalidateAll. From then on, invalidateAll
 * and executeBindings only set and clear a dirty flag, since there is nothing to bind.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayerBannerItemBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final TextView playBannerTvArtist;
    public final TextView playBannerTvTitle;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is at slot 1 and the artist at slot 2, and the constructor reads them back by
        // these same indices.
        sViewsWithIds.put(R.id.play_banner_tv_title, 1);
        sViewsWithIds.put(R.id.play_banner_tv_artist, 2);
    }

    public PlayerBannerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.playBannerTvArtist = ((TextView) bindings[2]);

        this.playBannerTvTitle = ((TextView) bindings[1]);

        setRootTag(root);
        // Ends with one pass scheduled, and that pass only resets the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
            mDirtyFlags = 0L;
        }
    }

    public static PlayerBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was installed with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PlayerBannerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates player_banner_item into root, attaching it only when
        // attachToRoot is true, and returns the binding registered for that layout. The cast
        // assumes that binding is this class.
        return (PlayerBannerItemBinding) DataBindingUtil.inflate(inflater, R.layout.player_banner_item, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false is returned for every change.
        return false;
    }
}
