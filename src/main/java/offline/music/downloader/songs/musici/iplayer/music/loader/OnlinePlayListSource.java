/*
 * Turns pages of a SoundCloud playlist's tracks into Music entries stamped with this list's
 * playing-list id, appending each page to the inherited musicList and also returning it. The
 * request uses the current offset, which only moves in doOnNext on the main thread after delivery,
 * so a second loadMusic started before the first page arrives asks for the same offset. On the
 * first page, updateCover fills in a missing cover of the underlying data. It either hands the
 * tracks to a SoundCloudPlayList or saves the first artwork URL on an OnlinePlayList.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.file.downloader.helper.DownloadPathHelper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.SoundCloudPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.Track;
import offline.music.downloader.songs.musici.iplayer.music.data.TrackPage;
import offline.music.downloader.songs.musici.iplayer.music.data.User;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.soundcloud.SoundCloudClientFactory;

/**
 * Pages SoundCloud playlist tracks into Music entries. offset advances by PAGE_SIZE after each
 * non-empty page, and reset() returns it to the first page.
 */
public class OnlinePlayListSource extends MusicListBase<IOnlinePlayList> {
	
    private final int PAGE_SIZE = 200;
    private int offset = 0;
	
    OnlinePlayListSource(IOnlinePlayList data) {
        super(data);
    }

    @Override
    public boolean isDirty() {
        // Reports the inherited hasMore flag, which loadMusic sets from later pages and clears on
        // an empty first page.
        return hasMore;
    }

    @Override
    public void reset() {
        // Base state is reset first, then the offset, so the next loadMusic takes the first-page
        // branch again, including the cover update.
        super.reset();
        offset = 0;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListId();
    }

    @Override
    public Observable<List<Music>> loadMusic() {
        // The offset is passed as the last argument; after two non-empty pages it is 400.
        return SoundCloudClientFactory.getApi().getPlaylistTracks(data.getOnlineAddress(), 1, PAGE_SIZE, offset)
                .map(new Func1<TrackPage, List<Music>>() {
                    @Override
                    public List<Music> call(TrackPage trackPage) {
                        // hasMore is set from pages after the first; the first page instead
                        // fills in a missing cover, and an empty first page ends loading.
                        if (offset > 0) {
                            hasMore = trackPage.hasNextPage();
                        } else {
                            if (trackPage.collection.isEmpty()) {
                                hasMore = false;
                            }
                            updateCover(trackPage);
                        }

                        List<Music> musics = new ArrayList<>();
                        Music music;
                        for (Track track : trackPage.collection) {
                            music = new Music();
                            music.setTitle(track.getTitle());
                            // Album is always this placeholder text, and artist falls back to it
                            // when the track has no user.
                            music.setAlbum("<unknown>");
                            music.setCoverPath(track.getArtworkUrl());
                            music.setMusicType(MusicType.SOUND_CLOUD);
                            String artist = "<unknown>";
                            User user = track.getUser();
                            if (user != null) {
                                artist = user.getUserName();
                            }
                            music.setArtist(artist);
                            music.setPath(track.getStreamUrl());
                            music.setDuration(track.getDuration());
                            music.setPlayingListId(getPlayListId());
                            // Ids are derived from the stream key's hash and forced to zero or
                            // below. Even a hash of Integer.MIN_VALUE stays negative, because
                            // Math.abs leaves it unchanged.
                            music.setMusicId((long) -Math.abs(DownloadPathHelper.toKey(music.getPath()).hashCode()));
                            musics.add(music);
                        }

                        // musicList accumulates every page, while the returned list holds only
                        // this page's tracks.
                        musicList.addAll(musics);
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Music>>() {
                    @Override
                    public void call(List<Music> musicList) {
                        // Only a non-empty page advances the offset, so after an empty page the
                        // next call repeats the same offset.
                        if (musicList != null && musicList.size() > 0) {
                            offset += PAGE_SIZE;
                        }
                    }
                });
    }

    private void updateCover(TrackPage trackPage) {
        // Only a null cover triggers the update.
        boolean coverEmpty = data.getDisPlayCover() == null;
        if (coverEmpty) {
            //data是SoundCloudPlayList时把trackPage.collection交给它
            if (data instanceof SoundCloudPlayList) {
                ((SoundCloudPlayList)data).setTracks(trackPage.collection);
            } else if (data instanceof OnlinePlayList) {//data是OnlinePlayList时从曲目中取封面并更新数据库
                // Takes the first non-empty artwork URL. If none exists, the cover stays null but
                // the entity is still saved.
                String coverUrl = findCoverUrl(trackPage.collection);
                OnlinePlayList onlinePlayList = (OnlinePlayList)data;
                if (!TextUtils.isEmpty(coverUrl)) {
                    data.setDisPlayCover(coverUrl);
                }
                // The save runs asynchronously on the io scheduler and does not delay the page
                // being returned; its result goes to DbChangedSubscriber.
                DaoManager.getInstance().obtainDaoSession(false)
                        .getOnlinePlayListDao()
                        .rx()
                        .update(onlinePlayList)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DbChangedSubscriber());
            }
        }
    }

    private String findCoverUrl(List<Track> tracks) {
        if (tracks == null || tracks.size() <= 0) {
            return null;
        }
        for (Track track : tracks) {
            String coverUrl = track.getArtworkUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                return coverUrl;
            }
        }
        return null;
    }
}
