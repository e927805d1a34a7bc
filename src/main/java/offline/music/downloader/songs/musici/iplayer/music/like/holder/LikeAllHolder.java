/*
 * Binds one Music row in the shared music-manager layout. After the base holder's setData, it sets
 * the title from getShowTitle, the artist name, and a select checkbox that mirrors the item's
 * isSelected flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.holder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class LikeAllHolder extends BaseQuickHolder<Music, HolderPlayMusicManagerBinding> {

    public LikeAllHolder(HolderPlayMusicManagerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        binding.tvTitle.setText(data.getShowTitle());
        binding.tvArtist.setText(data.getArtistName());
        binding.cbSelect.setChecked(data.isSelected());
    }
}
