/*
 * Binds one artist cell: a circle-cropped cover, the name, and a play/pause button whose state
 * follows the shared player. A full bind loads the image and text. A partial bind with payloads
 * only re-evaluates the button, so covers are not reloaded when playback changes.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.CircleCropTransform;

public class OnlineArtistItemHolder extends BaseQuickHolder<OnlineArtist, OnlineArtistItemBinding> {

    public OnlineArtistItemHolder(OnlineArtistItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(OnlineArtist data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            updateState();
        }
    }

    @Override
    public void setData(OnlineArtist data) {
        super.setData(data);
        updateState();

        ImageLoader.with(binding.getRoot().getContext())
                .load(data.getCoverUrl())
                .apply(ImageOptions.placeholderMedium)
                .transform(new CircleCropTransform())
                .into(binding.coverImage);
        binding.titleText.setText(data.getName());
    }

    /**
     * The button is hidden when an external player is used. It shows as selected only when this
     * artist's playing-list id matches the stored one and the float window reports playback.
     * TextUtils.equals also counts two nulls as a match. Registering the button as a child click
     * makes taps reach the adapter's child click listener.
     */
    private void updateState() {
        binding.playPauseButton.setVisibility(MusicHelper.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);

        boolean isCurrent = TextUtils.equals(AppPreferences.getPlayingListId(), data.getPlayingListId());
        binding.playPauseButton.setSelected(isCurrent && FloatWindowManager.getInstance().isPlaying());

        addOnClickListener(binding.playPauseButton.getId());
    }
}
