/*
 * Supplies the downloaded and pending music lists from the database and LikeDownloadEngine. When
 * offline, loadLikes reads downloaded Music rows through the DAO and tags each with the download
 * playing list id. Otherwise it copies the engine's pending downloads into a list with selection
 * cleared. saveAll and saveMusic remove each Music from the downloads and delete its file as items
 * pass through, and like only removes the item from the engine's downloads.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.repository;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.MusicDao;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.DownloadMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;

/**
 * Implements the raw interface, so like and saveAll accept any object and cast it to Music, and
 * any other type throws ClassCastException.
 */
public class LikeRepository implements DownloadableRepository {

    @Override
    public void like(Downloadable downloadable) {
        Music music = (Music) downloadable;
        addLikedMusic(music);
    }

    @Override
    public Observable<List<Music>> loadLikes(boolean isOffline) {
        if (isOffline) {
            MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
            return musicDao.queryBuilder()
                    .where(MusicDao.Properties.Downloaded.eq(true))
                    .rx().list().map(new Func1<List<Music>, List<Music>>() {
                        @Override
                        public List<Music> call(List<Music> musicList) {
                            if (musicList != null && musicList.size() > 0) {
                                for (Music music : musicList) {
                                    // The tag matches the playing-list comparison made when a row
                                    // is drawn, and a null or empty list passes through unchanged.
                                    music.setPlayingListId(DownloadMusicRepository.playingListId);
                                }
                            }
                            return musicList;
                        }
                    });
        } else {
            // The cast makes the whole set a single emitted item
            return Observable.just((Object) LikeDownloadEngine.getInstance().getPendingDownloads())
                    .map(new Func1<Object, List<Music>>() {
                        @Override
                        public List<Music> call(Object o) {
                            Set<Music> musicSet = (Set<Music>) o;
                            List<Music> musicList = new ArrayList<>();
                            if (musicSet != null && musicSet.size() > 0) {
                                for (Music music : musicSet) {
                                    // Selection is reset on the engine's own Music objects, which
                                    // the new list shares. A null or empty set gives an empty
                                    // list.
                                    music.setSelect(false);
                                    musicList.add(music);
                                }
                            }
                            return musicList;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public Observable saveAll(List list) {
        // Nothing runs until subscription, and each item is then removed from downloads and its
        // file deleted before it is emitted. A throw from either call ends the stream with
        // onError, and the buffer lets a slow subscriber queue items.
        return Observable.from(list)
                .onBackpressureBuffer()
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicHelper.removeFromDownloads(music);
                        MusicHelper.deleteMusicFile(AppUtils.getAppContext(), music);
                        return music;
                    }
                });
    }

    public Observable<Music> saveMusic(Music downloadable) {
        // The one-item form of saveAll, with the same removal and file deletion run when it is
        // subscribed.
        return Observable.just(downloadable)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        MusicHelper.removeFromDownloads(music);
                        MusicHelper.deleteMusicFile(AppUtils.getAppContext(), music);
                        return music;
                    }
                });
    }

    /**
     * Every like() ends up here, and the music leaves the engine singleton's downloads:
     * LikeManagerFragment calls like() for each item that it deletes, after saveAll.
     */
    public void addLikedMusic(Music music) {
        LikeDownloadEngine
                .getInstance()
                .removeDownload(music);
    }
}
