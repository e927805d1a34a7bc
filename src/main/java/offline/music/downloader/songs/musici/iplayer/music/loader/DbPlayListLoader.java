/*
 * Loads the songs of a playlist stored in the local greenDAO database. Download playlists are
 * delegated to a lazily created LikeRepository. Every other type queries the PlayMusicTable rows
 * for the playlist id, converts them to Music entries tagged with the playing-list id, and appends
 * them to the inherited musicList. It then clears hasMore when the query stream completes, which
 * is what isDirty reports, and results are delivered on the Android main thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.DownloadableRepository;
import offline.music.downloader.songs.musici.iplayer.music.like.repository.LikeRepository;

import org.greenrobot.greendao.query.QueryBuilder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DbPlayListLoader extends MusicListBase<PlayList> {
    private String playingListId;
    private DownloadableRepository<Music> downloadSource;

    public DbPlayListLoader(PlayList playList) {
        super(playList);
        // The playlist entity is attached to the app's DAO session at construction, so every later
        // call on it runs against that session.
        data.__setDaoSession(DaoManager.getInstance().getDaoSession());
    }

    @Override
    public boolean isDirty() {
        // Stays true until a database load completes; the download branch of loadMusic never
        // clears it.
        return hasMore;
    }

    @Override
    public Observable<List<Music>> loadMusic() {
        if (data == null) {
            return Observable.just((List<Music>) null);
        }

        final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        if (data.getLocalPlayListType() == LocalPlayListType.DOWNLOAD) {
            // Download lists come straight from LikeRepository.loadLikes(true): nothing is added
            // to musicList and hasMore is left unchanged.
            return getDownloadSource().loadLikes(true);
        }
        QueryBuilder<PlayMusicTable> queryBuilder;
        // Recently played lists sort by PlayMusicOrder descending, then by creation time
        // descending. Other lists sort by PlayMusicOrder ascending, with ties broken by the
        // highest PlayMusicId first; for example, rows with order 1/id 4 and order 1/id 7 come out
        // as id 7, then id 4.
        if (data.getLocalPlayListType() == LocalPlayListType.RECENT_PLAY) {
            queryBuilder = playMusicTableDao.queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime);
        } else {
            queryBuilder = playMusicTableDao.queryBuilder()
                    .where(PlayMusicTableDao.Properties.PlayListId.eq(data.getPlayListId()))
                    .orderAsc(PlayMusicTableDao.Properties.PlayMusicOrder)
                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicId);
        }

        return queryBuilder.rx()
                .list()
                .map(new Func1() {
                    @Override
                    public Object call(Object list) {
                        return toMusics((List<PlayMusicTable>) list);
                    }

                    public List<Music> toMusics(List<PlayMusicTable> musicTables) {
                        // An empty or missing result yields null rather than an empty list, and
                        // musicList is left unchanged.
                        if (musicTables == null || musicTables.size() <= 0) {
                            return null;
                        }

                        ArrayList<Music> musics = new ArrayList<>();
                        for (PlayMusicTable musicTable : musicTables) {
                            Music music = musicTable.getMusic();
                            if (music == null) {
                                // entry points to a removed song, drop it
                                playMusicTableDao.delete(musicTable);
                            } else {
                                // Each entry is tagged with the cached playing-list id from
                                // getPlayListId, not with the playlist id used in the query.
                                music.setPlayingListId(getPlayListId());
                                musics.add(music);
                            }
                        }
                        // Entries are appended, so repeated loads add to whatever musicList
                        // already holds.
                        musicList.addAll(musics);
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        hasMore = false;
                    }
                });
    }

    @Override
    public String getPlayListId() {
        // The id is read from the entity once and cached, so a later change to the entity's
        // playing-list id is not picked up.
        if (playingListId == null) {
            playingListId = data.getPlayingListId();
        }
        return playingListId;
    }

    private DownloadableRepository<Music> getDownloadSource() {
        if (downloadSource == null) {
            downloadSource = new LikeRepository();
        }
        return downloadSource;
    }
}
