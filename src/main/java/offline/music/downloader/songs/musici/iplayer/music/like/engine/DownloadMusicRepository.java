/*
 * Stores downloaded music by linking Music rows to the single playlist whose local type is
 * DOWNLOAD. getAll returns that playlist's musics and records its playing-list id in a static
 * field. isLiked adds a music to the playlist when it is missing and reports whether it did. save
 * and remove both update the Music row in place, remove after clearing the stream URL.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import com.android.business.video.StreamMetaData;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;

public class DownloadMusicRepository implements LikeStore<Music> {

    /**
     * Set each time getAll emits, and null until then.
     */
    public static String playingListId;

    @Override
    public Observable<Music> save(Music music) {
        DaoSession daoSession = DaoManager.getInstance().obtainDaoSession(true);
        return daoSession.getMusicDao().rx().update(music);
    }

    @Override
    public Observable<java.util.List<Music>> getAll() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        return daoSession.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal()))
                .rx().unique()
                .map(new Func1() {
            @Override
            public Object call(Object o) {
                return toMusics((PlayList) o);
            }

            public List<Music> toMusics(PlayList playList) {
                playingListId = playList.getPlayingListId();
                return playList.getMusics();
            }
        });
    }

    /**
     * Returns true when the music was newly linked and false when the playlist already had it. It
     * also returns true without writing anything when wifi-only is on and the network type is 4,
     * which BaseDownloadManager uses to ask about wifi first.
     */
    @Override
    public Observable<Boolean> isLiked(final Music music) {
        final DaoSession session = DaoManager.getInstance().obtainDaoSession(false);
        return session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal()))
                .rx().unique()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return checkAndAdd((PlayList) o);
                    }

                    public Boolean checkAndAdd(PlayList playList) {
                        final int networkType = NetworkUtils.getNetworkType(AppUtils.getAppContext());
                        if (AppPreferences.isWifiOnlyDownload() && networkType == 4) {
                            return true;
                        } else {
                            // The music is saved before its link row is inserted.
                            MusicHelper.saveMusic(music);

                            java.util.List<Music> musics = playList.getMusics();
                            if (!musics.contains(music)) {
                                PlayMusicTable playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId());

                                session.getPlayMusicTableDao().insert(playMusicTable);

                                return true;
                            }
                            return false;
                        }
                    }
                });
    }

    /**
     * Does not delete the row. A null music or one without stream metadata emits null and leaves
     * the database unchanged.
     */
    @Override
    public Observable<Music> remove(Music music) {
        if (music == null) {
            return Observable.just((Music) null);
        }

        final StreamMetaData streamMetaData = music.getStreamMetaData();
        if (streamMetaData == null) {
            return Observable.just((Music) null);
        }
        streamMetaData.setUrl(null);

        DaoSession daoSession = DaoManager.getInstance().obtainDaoSession(false);
        return daoSession.getMusicDao().rx().update(music);
    }
}
