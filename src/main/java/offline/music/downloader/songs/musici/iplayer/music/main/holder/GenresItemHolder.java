/*
 * Binds one genre tile: the genre name, and its image circle-cropped with a medium placeholder.
 * The layout's play/pause control is hidden once, when the holder is built.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineGenresItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.CircleCropTransform;

public class GenresItemHolder extends BaseQuickHolder<GenresFirst, HolderOnlineGenresItemBinding> {


    public GenresItemHolder(HolderOnlineGenresItemBinding binding) {
        super(binding);
        // Done in the constructor because the holder is reused across genres and no bind shows the
        // button again.
        binding.playlistPlayPause.setVisibility(View.GONE);
        binding.playlistPlayPause.setOnClickListener(null);
    }

    @Override
    public void setData(GenresFirst data, List<Object> payloads) {
        super.setData(data, payloads);
        // A bind that carries payloads leaves the tile as it is; the views are refreshed only when
        // payloads are empty.
        if (payloads.isEmpty()) {
            setData(data);
        }
    }

    @Override
    public void setData(GenresFirst data) {
        super.setData(data);
        binding.tvTitle.setText(data.getName());
        ImageLoader.with(binding.getRoot().getContext())
                .load(data.getImage())
                .apply(ImageOptions.placeholderMedium)
                .transform(new CircleCropTransform())
                .into(binding.ivCover);
    }
}
