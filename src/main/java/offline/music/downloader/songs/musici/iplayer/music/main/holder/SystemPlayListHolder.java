/*
 * Binds a stored playlist row in the library: its name, a song count, a cover and first-song line,
 * and a play button whose selected state follows playback. A full bind picks a source by playlist
 * type. The download list takes its count from LikeDownloadEngine and reloads its songs from the
 * database, while any other list reads its own PlayMusicTable entries. Both loads run on the io
 * scheduler and meet in updateCover on the main thread. Payload binds only refresh the play
 * button's selected state.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.text.TextUtils;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SystemPlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.util.DelayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SystemPlayListHolder extends BasePlayListHolder<PlayList, SystemPlayListItemBinding> {

    /**
     * Current load for a non-download list; it is passed to DelayUtils.unsubscribe before each
     * replacement.
     */
    private Subscription playlistSubscription;
    /**
     * Current load for the download list, handled the same way.
     */
    private Subscription downloadSubscription;

    public SystemPlayListHolder(SystemPlayListItemBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void setData(PlayList data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        }else{
            // A payload bind leaves the text and cover alone and only recomputes the play
            // selection.
            updateSelection();
        }
    }

    @Override
    public void setData(PlayList data) {
        super.setData(data);
        // viewType 1 hides the play button, 2 also hides the right arrow, and any other value
        // registers the play button for child clicks. updateCover later shows that button only for
        // viewType 0.
        if (viewType == 1) {
            binding.ivPlay.setVisibility(View.GONE);
        } else if (viewType == 2) {
            binding.ivPlay.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.GONE);
        }else {
            addOnClickListener(binding.ivPlay.getId());
        }
        binding.tvTitle.setText(data.getDisPlayName());

        if (data.getLocalPlayListType() == LocalPlayListType.DOWNLOAD) {
            // For the download list the count comes from LikeDownloadEngine's primary-key count,
            // not from the loaded songs, which feed only the cover and the first-song line.
            binding.tvCount.setText(context.getString(R.string.play_list_count, LikeDownloadEngine.getInstance().getPrimaryKeyCount()));
            loadDownloadedMusic();
        } else {
            loadPlaylistMusic(data);
        }
        updateSelection();
    }

    private void loadDownloadedMusic() {
        DelayUtils.unsubscribe(downloadSubscription);
        downloadSubscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectEmitter) {
                loadMusicList((Subscriber) objectEmitter);
            }

            public void loadMusicList(Subscriber<? super List<Music>> emitter) {
                // Expects one stored playlist of DOWNLOAD type; greenDAO's unique returns null
                // when none exists and throws when more than one matches.
                PlayList playList = (PlayList) DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                        .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal()))
                        .unique();
                List<PlayMusicTable> tables = playList.getPlayMusicTables();
                List<Music> musicList = new ArrayList<>();
                // Builds one Music per PlayMusicTable entry, in entry order, so the first-song
                // line shows the first entry's song.
                for (PlayMusicTable table : tables) {
                    musicList.add(table.getMusic());
                }
                emitter.onNext(musicList);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musicList) {
                super.onNext(musicList);
                updateCover(musicList, true);
            }
        });
    }

    private void loadPlaylistMusic(final PlayList playList) {
        DelayUtils.unsubscribe(playlistSubscription);
        playlistSubscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectEmitter) {
                loadMusicList((Subscriber) objectEmitter);
            }

            public void loadMusicList(Subscriber<? super List<Music>> objectEmitter) {
                List<PlayMusicTable> tables = playList.getPlayMusicTables();
                List<Music> tempList = new ArrayList<>();
                for (PlayMusicTable table : tables) {
                    Music music = table.getMusic();
                    tempList.add(music);
                }
                objectEmitter.onNext(tempList);
                objectEmitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> list) {
                super.onNext(list);
                // For ordinary lists the count is the number of entries read; for example, 12
                // tables give 12.
                binding.tvCount.setText(context.getString(R.string.play_list_count, list.size()));
                updateCover(list, false);
            }
        });
    }

    private void updateCover(List<Music> musicList, boolean showLike) {
        String cover = MusicHelper.findCoverPath(musicList);
        // An empty or missing cover path falls back to the small default placeholder. showLike,
        // passed only by the download load, replaces either choice with the like image.
        Object o = TextUtils.isEmpty(cover) ? R.mipmap.ic_music_default_place_holder_small : cover;
        if (showLike) {
            o = R.mipmap.library_like_default;
        }
        // The play button is visible only when viewType is 0, the external-player setting is off,
        // and the list has at least one song.
        binding.ivPlay.setVisibility(viewType == 0 && !MusicHelper.shouldUseExternalPlayer() && !CollectionUtils.isNullOrEmpty(musicList) ? View.VISIBLE : View.GONE);
        // The chosen cover is center-cropped, then given 4dp rounded corners.
        ImageLoader.with(context)
                .load(o)
                .apply(ImageOptions
                        .placeholderSmall
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4.0F)))))
                .into(binding.ivFlag);

        // The description line shows the first song's title and is hidden for an empty or null
        // list.
        if (!CollectionUtils.isNullOrEmpty(musicList)) {
            Music music = musicList.get(0);
            binding.tvDes.setText(music.getShowTitle());
            binding.tvDes.setVisibility(View.VISIBLE);
        } else {
            binding.tvDes.setVisibility(View.GONE);
        }
    }

    private void updateSelection() {
        // Selected only when this list is the one recorded as playing and the floating player
        // reports that it is playing; a matching but paused list is not selected.
        boolean isSelected = TextUtils.equals(AppPreferences.getPlayingListId(), data.getPlayingListId()) && FloatWindowManager.getInstance().isPlaying();
        binding.ivPlay.setSelected(isSelected);
    }
}
