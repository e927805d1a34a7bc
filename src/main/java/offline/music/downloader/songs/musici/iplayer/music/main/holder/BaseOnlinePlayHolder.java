/*
 * Shared base for online list rows that carry a play/pause button. bindPlayButton hides the button
 * when an external player is in use and shows whether this row's list is the one now playing. It
 * also registers the button id so taps reach the owning adapter's child-click listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;

public abstract class BaseOnlinePlayHolder<D, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {

    public BaseOnlinePlayHolder(V binding) {
        super(binding);
    }

    protected void bindPlayButton(String playingListId, ImageView ivPlay) {
        ivPlay.setVisibility(MusicHelper.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
        updateSelection(ivPlay, playingListId, FloatWindowManager.getInstance().isPlaying());
        addOnClickListener(ivPlay.getId());
    }

    /**
     * Resets the button to enabled and unselected, then selects it only when the stored playing
     * list id matches this row's id. For example, stored "A", row "A" and playing gives selected;
     * row "B" stays unselected.
     */
    protected void updateSelection(ImageView btn, String mPlayingListId, boolean isPlaying) {
        if (btn == null) {
            return;
        }
        btn.setEnabled(true);
        btn.setSelected(false);
        String playingListId = AppPreferences.getPlayingListId();
        if (TextUtils.equals(playingListId, mPlayingListId)) {
            btn.setSelected(isPlaying);
        }
    }
}
