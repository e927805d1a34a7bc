/*
 * Binds one track in a selection list, showing its title, its artist and a checkbox that reflects
 * the track's selected flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;

public class MusicSelectHolder extends BaseQuickHolder<Music, HolderPlayMusicManagerBinding> {

    public MusicSelectHolder(HolderPlayMusicManagerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music data) {
        super.setData(data);
        binding.tvTitle.setText(data.getShowTitle());
        binding.tvArtist.setText(data.getArtistName());
        // The checkbox is set from the model on every bind, so a recycled row never keeps the
        // previous track's state.
        binding.cbSelect.setChecked(data.isSelected());
    }
}
