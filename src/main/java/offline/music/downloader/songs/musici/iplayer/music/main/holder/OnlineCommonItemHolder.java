/*
 * Binds one entry of a horizontal feed row as a cover with a title, with the play button always
 * hidden. Custom entries show a fixed title and bundled artwork and also load the music of their
 * first playlist off the main thread. Other entries show their own title and image URL. Only full
 * binds, with an empty payload list, redraw the cell.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import rx.schedulers.Schedulers;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSourceFactory;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import rx.android.schedulers.AndroidSchedulers;

public class OnlineCommonItemHolder extends BaseOnlinePlayHolder<OnlineSecondType, OnlineCommonItemBinding> {

    public OnlineCommonItemHolder(OnlineCommonItemBinding binding) {
        super(binding);

        // The button is hidden and its listener removed once, at construction, so no bind can make
        // it active.
        binding.playPauseButton.setVisibility(View.GONE);
        binding.playPauseButton.setOnClickListener(null);
    }

    @Override
    public void setData(OnlineSecondType data, List<Object> payloads) {
        super.setData(data, payloads);
        // Payload rebinds stop after the base class handles them, and the cover and title are left
        // as they are.
        if (payloads.isEmpty()) {
            setData(data);
        }
    }

    @Override
    public void setData(OnlineSecondType data) {
        super.setData(data);
        Object obj;

        // The custom branch needs at least one playlist in the entry, because it reads element 0.
        // It loads that playlist's songs on a new thread and delivers them on the main thread to a
        // RefreshEventSubscriber.
        if (data.isCustom()) {
            binding.titleText.setText(R.string.customized_music_playlist_des);
            binding.coverImage.setVisibility(View.VISIBLE);
            obj = R.mipmap.img_custom_mix;

            PlayListSourceFactory.create((IPlayList) data.getPlayListData().get(0))
                    .loadMusic()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new RefreshEventSubscriber<List<Music>>(){
                        @Override
                        public void onNext(List<Music> songs) {
                            super.onNext(songs);
                            if (songs != null && songs.size() > 0) {
                            }
                        }
                    });
        } else {
            binding.titleText.setText(data.getTitle());
            obj = data.getImg();
        }

        // obj is either a drawable resource id or the entry's image value, and the same loader
        // call handles both with a medium placeholder.
        ImageLoader.with(binding.getRoot().getContext())
                .load(obj)
                .apply(ImageOptions.placeholderMedium)
                .into(binding.coverImage);
    }
}
