/*
 * Binds a video row: cover and video images, name, file-size and author texts, a download-complete
 * image and a menu button under a private linear root. The constructor walks the layout into eight
 * slots once and exposes the seven child views as public fields. The dirty flag is the only other
 * state: invalidateAll sets it and executeBindings clears it.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

public class VideoItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots follow the put order below. tv_author comes after tv_file_size, so it takes 6, and the
     * menu button takes 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RoundImageView ivCover;
    public final AppCompatImageView ivDownloadComplete;
    public final ImageButton ivMenu;
    public final AppCompatImageView ivVideo;
    public final TextView tvAuthor;
    public final TextView tvFileSize;
    public final TextView tvName;
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, then the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_video, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_download_complete, 4);
        sViewsWithIds.put(R.id.tv_file_size, 5);
        sViewsWithIds.put(R.id.tv_author, 6);
        sViewsWithIds.put(R.id.iv_menu, 7);
    }

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivCover = (RoundImageView) bindings[1];
        this.ivDownloadComplete = (AppCompatImageView) bindings[4];
        this.ivMenu = (ImageButton) bindings[7];
        this.ivVideo = (AppCompatImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAuthor = (TextView) bindings[6];
        this.tvFileSize = (TextView) bindings[5];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        // Runs after every field is assigned and marks the first rebind as pending.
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
            // Reads the flag under the lock, so a concurrent reset in executeBindings is seen
            // whole.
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
