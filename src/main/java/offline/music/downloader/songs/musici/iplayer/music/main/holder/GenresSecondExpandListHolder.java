/*
 * Binds one genre play-list row: cover, title, track count, and a play/pause button whose state
 * follows the currently playing list through BaseOnlinePlayHolder.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondExpandListBinding;

public class GenresSecondExpandListHolder extends BaseOnlinePlayHolder<GenresPlayList, HolderOnlineSecondExpandListBinding> {


    public GenresSecondExpandListHolder(HolderOnlineSecondExpandListBinding binding) {
        super(binding);
    }

    @Override
    public void setData(GenresPlayList data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            // A payload bind refreshes only the play button. It reads the id from the data field
            // kept by the earlier full bind, not from the argument.
            bindPlayButton(this.data.getPlayingListId(), binding.playlistPlayPause);
        }
    }

    @Override
    public void setData(GenresPlayList data) {
        super.setData(data);
        binding.ivPreview.setVisibility(View.VISIBLE);
        // The count text is the play_list_count format filled with the list's count.
        binding.tvCount.setText(context.getString(R.string.play_list_count, data.getCount()));
        binding.tvTitle.setText(data.getTitle());
        bindPlayButton(data.getPlayingListId(), binding.playlistPlayPause);

        ImageLoader.with(binding.ivCover)
                .load(data.getDisPlayCover())
                .into(binding.ivCover);
    }
}
