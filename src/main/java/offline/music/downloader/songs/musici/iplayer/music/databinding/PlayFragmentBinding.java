/*
 * Looks up twenty-nine views of a ConstraintLayout-rooted player screen by id and exposes them as
 * typed public fields for callers to drive directly. The constructor fills a thirty-slot array
 * from the static id table, casts every slot and clears the marker tag on the root. The only state
 * is a dirty flag: invalidateAll sets it and schedules a pass, hasPendingBindings reports it, and
 * executeBindings clears it. With no variables and no observed fields, a pass changes no view, so
 * view contents come from the layout or from callers using the fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

public class PlayFragmentBinding extends ViewDataBinding {

    /**
     * The layout has no include tags, so mapBindings gets no include table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    public final Guideline guideline1;
    public final ImageView ivLike;
    public final ImageView ivMode;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPrev;
    public final TextView artistText;
    public final FrameLayout adContainer;
    public final FrameLayout playBtn;
    public final LinearLayout playController;
    public final TextView developedText;
    public final ImageView playDown;
    public final ImageView playFavorite;
    public final LinearLayout playInfoLayout;
    public final ImageView playLocker;
    public final ImageView playMore;
    public final View playPlayerVirtual;
    public final ImageView playPlaylist;
    public final LinearLayout playSeekbarLayout;
    public final TextView playSoundcloudFrom;
    public final TextView titleText;
    public final ImageView playYoutubeArrow;
    public final ImageView playYoutubeIcon;
    public final LinearLayout playYoutubeLayout;
    public final ProgressBar loadingView;
    public final SeekBar seekBar;
    public final View toolbarView;
    public final TextView currentTimeText;
    public final TextView durationText;
    private final ConstraintLayout rootLayout;

    static {
        // Each resource id maps to a fixed array slot, and the field names do not always echo the
        // ids. For example, R.id.sb_progress goes to slot 19 and becomes seekBar, R.id.progress
        // goes to 25 and becomes loadingView, and R.id.play_developer_txt goes to 7 and becomes
        // developedText. A slot number changed here must be changed in the matching bindings index
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 1);
        sViewsWithIds.put(R.id.play_down, 2);
        sViewsWithIds.put(R.id.play_more, 3);
        sViewsWithIds.put(R.id.play_playlist, 4);
        sViewsWithIds.put(R.id.play_soundcloud_from, 5);
        sViewsWithIds.put(R.id.play_youtube_layout, 6);
        sViewsWithIds.put(R.id.play_developer_txt, 7);
        sViewsWithIds.put(R.id.play_youtube_icon, 8);
        sViewsWithIds.put(R.id.play_youtube_arrow, 9);
        sViewsWithIds.put(R.id.guideline1, 10);
        sViewsWithIds.put(R.id.play_player_virtual, 11);
        sViewsWithIds.put(R.id.play_info_layout, 12);
        sViewsWithIds.put(R.id.play_locker, 13);
        sViewsWithIds.put(R.id.play_title, 14);
        sViewsWithIds.put(R.id.play_artist, 15);
        sViewsWithIds.put(R.id.play_favorite, 16);
        sViewsWithIds.put(R.id.play_seekbar_layout, 17);
        sViewsWithIds.put(R.id.tv_current_time, 18);
        sViewsWithIds.put(R.id.sb_progress, 19);
        sViewsWithIds.put(R.id.tv_total_time, 20);
        sViewsWithIds.put(R.id.play_controller, 21);
        sViewsWithIds.put(R.id.iv_mode, 22);
        sViewsWithIds.put(R.id.iv_prev, 23);
        sViewsWithIds.put(R.id.play_btn, 24);
        sViewsWithIds.put(R.id.progress, 25);
        sViewsWithIds.put(R.id.iv_play, 26);
        sViewsWithIds.put(R.id.iv_next, 27);
        sViewsWithIds.put(R.id.iv_like, 28);
         // Slot 29 is the highest index in the table, which is why the constructor asks for thirty
         // slots.
         sViewsWithIds.put(R.id.play_banner_ad_container, 29);
    }

    public PlayFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        // Thirty slots are the root at slot 0 plus the 29 ids at slots 1 to 29. The count must
        // stay above the highest slot number in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);

        this.guideline1 = ((Guideline) bindings[10]);

        this.ivLike = ((ImageView) bindings[28]);
        this.ivMode = ((ImageView) bindings[22]);
        this.ivNext = ((ImageView) bindings[27]);
        this.ivPlay = ((ImageView) bindings[26]);
        this.ivPrev = ((ImageView) bindings[23]);

        // Slot 0 is always the root view passed in. Its layout marker tag is cleared before
        // setRootTag attaches this binding to it.
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.artistText = ((TextView) bindings[15]);

        // Like every other field, the ad container is a direct cast, so it throws
        // ClassCastException if the layout uses another widget type for this id.
        this.adContainer = (FrameLayout) bindings[29];

        this.playBtn = ((FrameLayout) bindings[24]);

        this.playController = ((LinearLayout) bindings[21]);

        this.developedText = ((TextView) bindings[7]);

        this.playDown = ((ImageView) bindings[2]);

        this.playFavorite = ((ImageView) bindings[16]);

        this.playInfoLayout = ((LinearLayout) bindings[12]);

        this.playLocker = ((ImageView) bindings[13]);

        this.playMore = ((ImageView) bindings[3]);

        this.playPlayerVirtual = ((View) bindings[11]);

        this.playPlaylist = ((ImageView) bindings[4]);

        this.playSeekbarLayout = ((LinearLayout) bindings[17]);

        this.playSoundcloudFrom = ((TextView) bindings[5]);

        this.titleText = ((TextView) bindings[14]);

        this.playYoutubeArrow = ((ImageView) bindings[9]);

        this.playYoutubeIcon = ((ImageView) bindings[8]);

        this.playYoutubeLayout = ((LinearLayout) bindings[6]);

        this.loadingView = ((ProgressBar) bindings[25]);

        this.seekBar = ((SeekBar) bindings[19]);

        this.toolbarView = ((View) bindings[1]);

        this.currentTimeText = ((TextView) bindings[18]);

        this.durationText = ((TextView) bindings[20]);

        setRootTag(root);
        // invalidateAll replaces the -1 set above with 1 at once. hasPendingBindings therefore
        // reports true until the first scheduled pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it during
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, and 1L is the only value invalidateAll writes.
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
            // The flag is read and zeroed under the same lock, so an invalidateAll on another
            // thread either lands before the read or survives to the next pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variableId is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no rebind is needed. No observable fields are
        // registered, so this is never given any real change.
        return false;
    }
}
