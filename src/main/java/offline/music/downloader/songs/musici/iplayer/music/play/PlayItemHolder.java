/*
 * Binds one pager page's artist and title text from a Music item. bind(null) and clear both blank
 * the text, so a recycled holder never shows a previous track.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayerBannerItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class PlayItemHolder {
    public View view;
    private PlayerBannerItemBinding binding;

    public PlayItemHolder(PlayerBannerItemBinding binding) {
        this.binding = binding;
        // PlayPagerAdapter tags this root view with the holder so it can find the holder again on
        // destroy.
        view = this.binding.getRoot();
    }

    public void bind(Music item) {
        if (item == null) {
            binding.playBannerTvArtist.setText("");
            binding.playBannerTvTitle.setText("");
        } else {
            binding.playBannerTvArtist.setText(item.getArtistName());
            binding.playBannerTvTitle.setText(item.getShowTitle());

        }
    }

    public void clear(){
        binding.playBannerTvArtist.setText("");
        binding.playBannerTvTitle.setText("");
    }
}
