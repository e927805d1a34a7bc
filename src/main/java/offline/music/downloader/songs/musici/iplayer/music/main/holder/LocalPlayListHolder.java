/*
 * Binds the "local music" entry of the play-list screen. Each full bind reloads the local playing
 * list on an IO thread, then on the main thread fills in the count, a rounded cover taken from the
 * tracks, the first track's title and the play button. A payload bind only refreshes whether the
 * button shows as playing. The subscription field ensures a newer load cancels an older one on the
 * same holder.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.text.TextUtils;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.Subscription;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SystemPlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LocalPlayListHolder extends BasePlayListHolder<MultiItemEntity, SystemPlayListItemBinding> {

    /**
     * The current load of the local track list. It is replaced on every full bind, after the
     * previous load is cancelled.
     */
    private Subscription subscription;

    public LocalPlayListHolder(SystemPlayListItemBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void setData(MultiItemEntity data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            updatePlayState();
        }
    }

    @Override
    public void setData(MultiItemEntity data) {
        super.setData(data);

        // View type 1 hides the play button, type 2 also hides the right arrow, and any other type
        // routes play taps to the adapter. The loaded list can still hide the button later.
        if (viewType == 1) {
            binding.ivPlay.setVisibility(View.GONE);
        } else if (viewType == 2) {
            binding.ivPlay.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.GONE);
        } else {
            addOnClickListener(binding.ivPlay.getId());
        }

        binding.tvTitle.setText(R.string.play_list_local_music);
        loadLocalMusic();
        updatePlayState();
    }

    private void updatePlayState() {
        // The button shows as playing only when the stored playing list id is the local list id
        // and the floating player reports playback.
        boolean isPlaying = TextUtils.equals(AppPreferences.getPlayingListId(), "LOCAL_PLAY_LIST_ID")
                && FloatWindowManager.getInstance().isPlaying();
        binding.ivPlay.setSelected(isPlaying);
    }

    /**
     * 加载本地播放列表
     */
    private void loadLocalMusic() {
        // Cancelling the earlier load stops a recycled holder from receiving an old result after a
        // newer bind.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = MusicHelper.loadMusicsForPlayingList("LOCAL_PLAY_LIST_ID").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        binding.tvCount.setText(context.getString(R.string.play_list_count, musics == null ? 0 : musics.size()));
                        String path = MusicHelper.findCoverPath(musics);
                        ImageLoader.with(context)
                                .load(TextUtils.isEmpty(path) ? (Object) R.mipmap.ic_music_default_place_holder_small : path)
                                .apply(ImageOptions.placeholderSmall.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4)))))
                                .into(binding.ivFlag);
                        // The play button is visible only for view type 0, when no external player
                        // is used and at least one track loaded; an empty local list hides it.
                        binding.ivPlay.setVisibility(viewType == 0
                                && !MusicHelper.shouldUseExternalPlayer()
                                && !CollectionUtils.isNullOrEmpty(musics) ? View.VISIBLE : View.GONE);
                        if (!CollectionUtils.isNullOrEmpty(musics)) {
                            // The subtitle shows the first track's title; with no tracks it is
                            // hidden.
                            Music music = musics.get(0);
                            binding.tvDes.setText(music.getShowTitle());
                            binding.tvDes.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvDes.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
