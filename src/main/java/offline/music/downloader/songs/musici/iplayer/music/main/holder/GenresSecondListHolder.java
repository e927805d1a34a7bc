/*
 * Binds one genre entry into the artist-list layout, showing its name and its image with the gray
 * default image options.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class GenresSecondListHolder extends BaseQuickHolder<GenresFirst, OnlineArtistListBinding> {

    public GenresSecondListHolder(OnlineArtistListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(GenresFirst data) {
        super.setData(data);

        // The name and image are read from the data field after the base setData call, not from
        // the parameter.
        binding.titleText.setText(this.data.getName());
        ImageLoader.with(binding.getRoot())
                .load(this.data.getImage())
                .apply(ImageOptions.defaultGrayOptions)
                .into(binding.coverImage);
    }
}
