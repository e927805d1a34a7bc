/*
 * Music holder built on this package's Downloadable base. Each bind calls the base setData first,
 * then shows the show-title and artist name and sets the checkbox from the item's isSelected flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.holder;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class LikeMusicManagerHolder
        extends LikeManagerHolder<Music> {

    public LikeMusicManagerHolder(HolderPlayMusicManagerBinding binding) {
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
