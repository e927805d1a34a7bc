/*
 * Exposes the views of one recommendation row, with its cover image, play/pause icon, title and
 * three preview texts, as public fields that a list holder can fill directly. The constructor maps
 * seven slots in a single pass over the LinearLayout root, stores the six child views and then
 * marks the binding dirty. Because no variables are declared, executeBindings only clears the one
 * dirty bit, and every value shown in these views is set by outside code through the fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.RoundImageView;

/**
 * Binding for holder_recommendation_item.
 */
public class RecommendationItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Children take slots 1 to 6 in this order: cover, play/pause, title, then first, second and
     * third preview. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.playlist_play_pause, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.preview_first, 4);
        sViewsWithIds.put(R.id.preview_second, 5);
        sViewsWithIds.put(R.id.preview_third, 6);
    }

    private final LinearLayout mboundView0;
    public final RoundImageView ivCover;
    public final AppCompatImageView playlistPlayPause;
    public final TextView tvTitle;
    public final TextView previewFirst;
    public final TextView previewSecond;
    public final TextView previewThird;
    /**
     * Starts with every bit set, so the row counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public RecommendationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six ids, and it must reach the highest slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root tag is cleared once mapBindings has used it to place the root in slot 0.
        this.mboundView0.setTag(null);
        // Cast to RoundImageView, so the view at R.id.iv_cover in holder_recommendation_item must
        // be of that class.
        this.ivCover = (RoundImageView) bindings[1];
        this.playlistPlayPause = (AppCompatImageView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.previewFirst = (TextView) bindings[4];
        this.previewSecond = (TextView) bindings[5];
        this.previewThird = (TextView) bindings[6];
        // Stores this binding on the row's root, so DataBindingUtil.getBinding can fetch it again
        // from a recycled view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. requestRebind schedules a pass that calls executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because the row layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static RecommendationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component that was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RecommendationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RecommendationItemBinding>inflate(inflater, R.layout.holder_recommendation_item, root, attachToRoot, bindingComponent);
    }
}
