/*
 * Static helpers that keep song rows, playlist link rows and files on disk in step with each
 * other. They cover deleting songs and their files, saving or merging songs, toggling favorites,
 * removing songs from playlists and refreshing playlist covers. Database work goes through
 * DaoManager's shared DaoSession, where a PlayMusicTable row links one Music id to one PlayList
 * id. Most removals therefore delete links first, then count the links that remain to decide
 * whether the Music row goes too. Several methods run their work in RxJava chains on the io
 * scheduler and deliver results on the main thread, where subscribers show toasts, post EventBus
 * events or refresh notifications. The download and favorite playlists are found by their
 * LocalPlayListType ordinal with greenDAO's unique(), which presumes at most one row of each type.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.android.common.log.Logger;
import com.android.business.subscriber.SimpleSubscriber;
import com.file.downloader.util.DownloadPathHelper;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.MusicDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomVideoData;
import offline.music.downloader.songs.musici.iplayer.music.data.TitleComparator;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.PlayListEvent;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotificationTypes;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;

/**
 * Has no fields and every method is static, so callers need no instance; all database access goes
 * through the singleton DaoManager.
 */
public class MusicHelper {

    /**
     * On KitKat and later, asks MediaScannerConnection to rescan just this one path, with an empty
     * completion callback so nothing waits on the result. On older versions it broadcasts
     * ACTION_MEDIA_MOUNTED for the whole external storage root, a much wider rescan. In this class
     * it is called right after a file is deleted, so the media store can drop its entry.
     */
    public static void notifyMediaScan(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = new String[] { file.getAbsolutePath() };
            MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Removes a song from the whole database: its Music row, every PlayMusicTable link to it
     * across all playlists, and its download engine entry when it is flagged downloaded. Files on
     * disk are left alone; deleteMusicFile handles those.
     */
    public static void deleteMusic(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        MusicDao musicDao = daoSession.getMusicDao();
        PlayMusicTableDao playMusicDao = daoSession.getPlayMusicTableDao();
        // 1.Delete Music
        musicDao.delete(music);
        // 2.Delete PlayMusic in PlayList
        List<PlayMusicTable> playMusics = playMusicDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        // The links are matched by music id alone, so this clears the song from every playlist in
        // one transaction.
        playMusicDao.deleteInTx(playMusics);
        // 3. Remove the download if the music was downloaded
        if (music.isDownloaded()){
            // The download engine is a shared singleton and is told about the song only when the
            // song is flagged downloaded.
            LikeDownloadEngine downloadEngine = LikeDownloadEngine.getInstance();
            downloadEngine.removeDownload(music);
        }
    }

    /**
     * Deletes a song's files. For LOCAL_MP3 it deletes the file at getPath(). For every other type
     * it deletes the file at getDownloadPath() plus the cover image that DownloadPathHelper
     * derives from that path. It returns false only when File.delete() fails on an existing audio
     * file, and the media scan runs only after a successful delete.
     */
    public static boolean deleteMusicFile(Context context, Music music) {
        boolean deleteSucc = false;
        if (music.getMusicType() == MusicType.LOCAL_MP3) {
            String musicPath = music.getPath();
            File musicFile = new File(musicPath);
            if (musicFile.exists()) {
                deleteSucc = musicFile.delete();
                if (deleteSucc) {
                    notifyMediaScan(context, musicFile);
                }
            } else {
                // A missing file counts as success; for example, a file the user already removed
                // gives true.
                deleteSucc = true;
            }
        } else {
            String musicPath = music.getDownloadPath();
            File musicFile = new File(musicPath);
            if (musicFile.exists()) {
                deleteSucc = musicFile.delete();
                if (deleteSucc) {
                    notifyMediaScan(context, musicFile);
                }
            } else {
                deleteSucc = true;
            }

            // The cover is removed whether or not the audio delete worked, and the cover's outcome
            // never changes the returned value.
            File coverPathFile = new File(DownloadPathHelper.getCoverPath(music.getDownloadPath()));
            if (coverPathFile.exists()) {
                coverPathFile.delete();
            }
        }
        return deleteSucc;
    }

	// used for local download playing list.
    public static void removeFromDownloads(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        MusicDao musicDao = daoSession.getMusicDao();
        PlayListDao playListDao = daoSession.getPlayListDao();
        PlayMusicTableDao playMusicDao = daoSession.getPlayMusicTableDao();
        // The download playlist is found by the ordinal of LocalPlayListType.DOWNLOAD, and only
        // its id is used here.
        Long downLoadPlaylistId = playListDao.queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal())).unique().getPlayListId();
        List<PlayMusicTable> playMusicTables = playMusicDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()),
                        PlayMusicTableDao.Properties.PlayListId.eq(downLoadPlaylistId)).list();
        playMusicDao.deleteInTx(playMusicTables);
        // The count runs after the delete, so it sees only the links held by other playlists.
        if (playMusicDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count() <= 0){
            musicDao.delete(music);
            EventBus.getDefault().post(new MusicEvent(music));
        } else {
            // update download state if music is delete from download list.
            music.setDownloaded(false);
            musicDao.update(music);
        }
    }

    public static Uri albumArtUri(long albumId){
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artworkUri, albumId);
    }

    /**
     * Resolves that URI through CoverPathResolver and turns a null result into an empty string, so
     * callers never get null back.
     */
    public static String getAlbumArtPath(Context context, long albumId){
        String path = CoverPathResolver.getPath(context, MusicHelper.albumArtUri(albumId));
        if (path == null){
            path = "";
        }
        return path;
    }

    /**
     * Makes sure a song has a database id and writes that id back into the passed object. A song
     * that already has a non-negative id returns at once, so this method never updates a row that
     * already exists. Otherwise the song reuses a row with the same path, takes over a matching
     * LOCAL_MP4 row when it is a YOUTUBE song, or is inserted as a new row.
     */
    public static void saveMusic(Music music) {
        if (music == null) {
            return;
        }
        // Null and negative ids both mean the song is not stored yet; for example, id -1 goes
        // through the lookups, while id 7 returns unchanged.
        Long id = music.getMusicId();
        if (id == null || id < 0) {
            // not in database, insert new one if necessary
            MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
            // Matching on path first avoids a second row for the same file. On a match only the id
            // is copied; none of the passed object's other fields are saved.
            Music queriedMusic = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(music.getPath())).unique();
            if (queriedMusic != null) {
                music.setMusicId(queriedMusic.getMusicId());
                return;
            }
            // A YOUTUBE song whose downloadPath equals the path of a stored LOCAL_MP4 row takes
            // over that row. The row gets the new path, the YOUTUBE type, the cover if one is
            // given, and downloaded set to true, and it is then linked into the download playlist.
            if (music.getMusicType()== MusicType.YOUTUBE) {
                // mp4 download convert to mp3 local music, update downloaded info in cloud music
                queriedMusic = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(music.getDownloadPath()),
                        MusicDao.Properties.MusicType.eq(MusicType.LOCAL_MP4.ordinal())).unique();
                if (queriedMusic != null) {
                    queriedMusic.setPath(music.getPath());
                    queriedMusic.setMusicType(MusicType.YOUTUBE);
                    if (!TextUtils.isEmpty(music.getCoverPath())) {
                        queriedMusic.setCoverPath(music.getCoverPath());
                    }
                    queriedMusic.setDownloaded(true);
                    // The caller's object is also marked downloaded and given the stored file
                    // size, so it matches the updated row.
                    music.setDownloaded(true);
                    music.setFileSize(queriedMusic.getFileSize());
                    musicDao.update(queriedMusic);
                    // This call comes after the type was set to YOUTUBE, which addToDownloadList
                    // requires before it does anything.
                    addToDownloadList(queriedMusic);
                    music.setMusicId(queriedMusic.getMusicId());
                    return;
                }
            }
            // A new row gets placeholder text for an empty artist and an empty string for a
            // missing cover. Album is always overwritten with the placeholder, whatever the song
            // held.
            String artist = music.getArtist();
            String coverPath = music.getCoverPath();
            artist = TextUtils.isEmpty(artist) ? "<unknown>" : artist;
            coverPath = TextUtils.isEmpty(coverPath) ? "" : coverPath;
            String album = "<unknown>";
            music.setArtist(artist);
            music.setAlbum(album);
            music.setCoverPath(coverPath);
            music.setMusicId(null); // let the database assign a new id
            // insert returns the generated key, and copying it back lets callers such as
            // toggleFavorite link the song by id right away.
            Long musicId = musicDao.insert(music);
            music.setMusicId(musicId);
        }
    }

    /**
     * Links a YOUTUBE song into the download playlist, reloads the download engine's downloaded
     * items and posts a MusicEvent. It returns early for null, any other type, a missing download
     * playlist or a link that already exists, so repeated calls never add duplicate rows.
     */
    private static void addToDownloadList(final Music music) {
        if (music == null || music.getMusicType() != MusicType.YOUTUBE) {
            return;
        }
        final DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        PlayList downloadPlayList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal())).unique();
        if (downloadPlayList == null) {
            return;
        }
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        PlayMusicTable playMusicTable = playMusicTableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(downloadPlayList.getPlayListId()),
                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).unique();
        if (playMusicTable != null) {
            return;
        }
        // The new link carries a null id for the database to assign, plus the download playlist
        // id, the current time in milliseconds and the song id.
        playMusicTable = new PlayMusicTable(null, downloadPlayList.getPlayListId(), 0, System.currentTimeMillis(),
                music.getMusicId());
        daoSession.getPlayMusicTableDao().insert(playMusicTable);
        LikeDownloadEngine downloadEngine = LikeDownloadEngine.getInstance();
        // The reload comes after the insert, so it happens once the new link is stored.
        downloadEngine.loadDownloadedItems();
        // The MusicEvent is posted through AsyncRunner rather than directly on the calling thread.
        AsyncRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MusicEvent(music));
            }
        });
    }

    // loads local and downloaded musics, tagged with the given playing list id
    public static Observable<List<Music>> loadMusicsForPlayingList(final String playingListId) {
        DaoSession dsession = DaoManager.getInstance().getDaoSession();
        // whereOr matches any one of the three conditions, so a downloaded song of any type is
        // included. rx().list() emits the whole result as a single list, on the io thread, and it
        // is delivered on the main thread.
        return dsession.getMusicDao().queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.MusicType.eq(MusicType.LOCAL_MP4.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true)).rx().list()
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(final List<Music> musics) {
                        // A null id or an empty list skips the stamping and passes the list
                        // through unchanged.
                        if (playingListId != null && musics != null && musics.size() > 0) {
                            for (Music music : musics) {
                                music.setPlayingListId(playingListId);
                            }
                        }
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For each playlist, the first map deletes the playlist row and passes on its cached link
     * entities, and the second map deletes those links in one transaction. Music rows are never
     * touched. The chain sets no scheduler, so it runs on whatever thread subscribes, and nothing
     * happens until something subscribes. It emits one null per playlist.
     */
    public static Observable<Void> deletePlayLists(final PlayList... playLists) {
        final DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        final PlayListDao playListDao = daoSession.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        return Observable.from(playLists).map(new Func1<PlayList, List<PlayMusicTable>>() {
            @Override
            public List<PlayMusicTable> call(final PlayList playList) {
                playListDao.delete(playList);
                return playList.getPlayMusicTables();
            }
        }).onBackpressureBuffer(100L).map(new Func1<List<PlayMusicTable>, Void>() {
            @Override
            public Void call(final List<PlayMusicTable> playMusicTables) {
                // The onBackpressureBuffer(100L) between the two steps holds at most 100 pending
                // link lists; past that, RxJava signals an overflow error.
                playMusicTableDao.deleteInTx(playMusicTables);
                return null;
            }
        });
    }

    /**
     * Each online playlist has its row deleted first and is then dropped from DaoManager's
     * in-memory state in doOnNext, so memory changes only after the database delete succeeds. Each
     * playlist is emitted again. No scheduler is set, so the subscriber decides which thread does
     * the work.
     */
    public static Observable<OnlinePlayList> deleteOnlinePlayLists(final OnlinePlayList... onlinePlayLists) {
        return Observable.from(onlinePlayLists).map(new Func1<OnlinePlayList, OnlinePlayList >() {
            @Override
            public OnlinePlayList call(final OnlinePlayList onlinePlayList) {
                DaoSession daoSession = DaoManager.getInstance().getDaoSession();
                daoSession.getOnlinePlayListDao().deleteInTx(onlinePlayList);
                return onlinePlayList;
            }
        }).doOnNext(new Action1<OnlinePlayList>() {
            @Override
            public void call(OnlinePlayList onlinePlayList) {
                DaoManager.getInstance().removeOnlinePlayList(onlinePlayList);
            }
        });
    }

    /**
     * Load the downloaded musics of the download play list.
     */
    public static Observable<List<Music>> loadDownloadedMusics() {
        // The download playlist's songs are flattened, filtered and regrouped into lists of at
        // most 100. For example, 250 downloaded songs arrive as three emissions of 100, 100 and
        // 50, on the main thread.
        DaoSession dsession = DaoManager.getInstance().getDaoSession();
        return dsession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD
                .ordinal())).rx().unique().flatMap(new Func1<PlayList, Observable<Music>>() {
            @Override
            public Observable<Music> call(final PlayList playList) {
                return Observable.from(playList.getMusics());
            }
        }).onBackpressureBuffer().filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(final Music music) {
                // Songs still linked to the download playlist but no longer flagged downloaded are
                // dropped here.
                return music.isDownloaded();
            }
        }).buffer(100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flips a song's membership in the favorites playlist. On the io thread, an existing link is
     * deleted and the song is removed from DaoManager's in-memory favorites. A missing link is
     * inserted instead, and the song is added in memory and recorded for scoring. The resulting
     * Boolean drives a toast and a notification refresh on the main thread. A null song returns
     * before anything is scheduled.
     */
    public static void toggleFavorite(Music music) {
        if (music == null) {
            return;
        }
        Observable.just(music).map(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(final Music music) {
                final DaoManager daoManager = DaoManager.getInstance();
                final DaoSession daoSession = daoManager.obtainDaoSession(false);
                PlayList playList = daoSession.getPlayListDao().queryBuilder()
                        .where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal())).unique();
                PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
                // saveMusic has to run before the link lookup, because a song that is not stored
                // yet has no id to match on.
                saveMusic(music);
                PlayMusicTable playMusicTable = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).unique();
                boolean favored = false;
                if (playMusicTable != null) {
                    playMusicTableDao.delete(playMusicTable);
                    DaoManager.getInstance().removeMusic(music);
                } else {
                    List<PlayMusicTable> playMusicTables = playList.getPlayMusicTables();
                    playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId());
                    // On this branch favored becomes true whether or not the insert runs.
                    if (playMusicTables == null || !playMusicTables.contains(playMusicTable)) {
                        playMusicTableDao.insert(playMusicTable);
                        DaoManager.getInstance().addMusic(music);
                        AppPreferences.recordFavoriteForScore();
                        // A favorites list that has no cover yet takes one from its songs.
                        if (TextUtils.isEmpty(playList.getCoverPath())) {
                            refreshCoverPath(playList);
                        }
                    }
                    favored = true;
                }
                return favored;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<Boolean>("MUSIC_FAVORITE_EVENT") {
            @Override
            public void onNext(Boolean favored) {
                super.onNext(favored);
                // This runs on the main thread because of observeOn, which the Toast and the
                // notification refresh rely on.
                Toast.makeText(AppUtils.getAppContext(), favored ? R.string.common_favorite_added
                        : R.string.common_favorite_removed, Toast.LENGTH_SHORT).show();
                NotificationTypes.getManager().refresh();
            }
        });
    }

    // first non-empty cover path of the musics
    public static String findCoverPath(List<Music> musics) {
        // Returns "" when CollectionUtils.isNullOrEmpty reports the list empty or when no song has
        // a cover. For example, covers "", null, "a.jpg", "b.jpg" give "a.jpg".
        String coverPath = "";
        if (CollectionUtils.isNullOrEmpty(musics)) {
            return coverPath;
        }
        for (Music music : musics) {
            String tempCoverPath = music.getCoverPath();
            if (!TextUtils.isEmpty(tempCoverPath)) {
                coverPath = tempCoverPath;
                break;
            }
        }
        return coverPath;
    }

    // remove from database, maybe some relative operations
    public static void removeMusicFromPlayList(final PlayList playList, final Music music, final Context context) {
        // On the io thread, removes the song's links in the given playlist. For SOUND_CLOUD and
        // YOUTUBE songs it then either deletes the cached audio and the Music row or updates
        // needCache. Local song rows are kept. The subscriber's event tag is MUSIC_FAVORITE_EVENT
        // for the favorites list and DELETE_MUSIC_EVENT for any other list.
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();

        Observable.just(music).map(new Func1<Music, Music>() {
            @Override
            public Music call(final Music music) {
                List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                playMusicTableDao.deleteInTx(playMusicTables);
                if (music.getMusicType() == MusicType.SOUND_CLOUD || music.getMusicType() == MusicType.YOUTUBE) {
                    // The count comes after the link delete, so a song held only by this playlist
                    // counts 0 and is removed along with its cached audio.
                    if (playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count() <= 0){
                        // delete cached audio
                        deleteCachedAudio(context, music);
                        musicDao.delete(music);
                    } else {
                        // Remaining links may belong to lists such as downloads. isInAnyPlayList
                        // counts only favorite and custom lists, so needCache is true only when
                        // one of those still holds the song.
                        if (isInAnyPlayList(music)) {
                            // there are still some playlist including the music, so update its database to indicate is in playlist
                            // cached audio will not be deleted
                            music.setNeedCache(true);
                        } else {
                            // not in any playlist
                            music.setNeedCache(false);
                        }
                        musicDao.update(music);
                    }

                }

                return music;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<Music>(playList.getLocalPlayListType() == LocalPlayListType.FAVORITE
                ? "MUSIC_FAVORITE_EVENT" : "DELETE_MUSIC_EVENT") {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                // The in-memory favorites and the notification are updated only for the favorites
                // list, and only when the music was held there.
                if (playList.getLocalPlayListType() == LocalPlayListType.FAVORITE
                        && DaoManager.getInstance().containsMusic(music)) {
                    DaoManager.getInstance().removeMusic(music);
                    NotificationTypes.getManager().refresh();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // onCompleted follows the single onNext, so the toast and the cover recompute each
                // happen once, after the removal is stored.
                Toast.makeText(AppUtils.getAppContext(), R.string.common_removed, Toast.LENGTH_SHORT).show();
                refreshCoverPath(playList);
            }
        });
    }

    /**
     * Remove musics from playlist by musics. Note, even musics are requests for remove from playlist, real operations depends on
     * playlist type, and different operations operates yielded impact on musics.
     */
    public static void removeMusicsFromPlayList(final PlayList playList, final List<Music> musics, final Context context) {
        // Batch form of removeMusicFromPlayList: one io pass removes every listed song with the
        // same link and row rules. It differs in that favorites are removed from memory inside the
        // loop, each with its own notification refresh, no toast is shown, and the cover is
        // recomputed only when a removed song's cover matched the playlist's cover.
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();

        // the whole list is emitted as a single item
        Observable.<List<Music>>just(musics).map(new Func1<List<Music>, Boolean>() {
            @Override
            public Boolean call(final List<Music> musics) {
                boolean coverChanged = false;
                for (Music music: musics) {
                    List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder()
                            .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                    PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                    playMusicTableDao.deleteInTx(playMusicTables);
                    // if not in any playlist, update database status
                    if (music.getMusicType() == MusicType.SOUND_CLOUD || music.getMusicType() == MusicType.YOUTUBE) {
                        if (playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count() <= 0){
                            // delete cached audio
                            deleteCachedAudio(context, music);
                            musicDao.delete(music);
                        } else {
                            if (isInAnyPlayList(music)) {
                                // there are still some playlist including the music, so update its database to indicate is in playlist
                                // cached audio will not be deleted
                                music.setNeedCache(true);
                            } else {
                                // not in any playlist
                                music.setNeedCache(false);
                            }
                            musicDao.update(music);
                        }
                    }
                    // Any removed song whose cover equals the list's current cover marks the cover
                    // for recompute, which happens once after the loop. TextUtils.equals also
                    // treats two null covers as equal.
                    if (TextUtils.equals(playList.getCoverPath(), music.getCoverPath())) {
                        coverChanged = true;
                    }
                    if (playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
                        if (DaoManager.getInstance().containsMusic(music)) {
                            DaoManager.getInstance().removeMusic(music);
                            // Each removed favorite schedules its own notification refresh through
                            // AsyncRunner, off the io thread that runs this loop.
                            AsyncRunner.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationTypes.getManager().refresh();
                                }
                            });
                        }
                    }
                }
                return coverChanged;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<Boolean>(playList.getLocalPlayListType() == LocalPlayListType.FAVORITE
                ? "MUSIC_FAVORITE_EVENT" : "DELETE_MUSIC_EVENT") {
            @Override
            public void onNext(Boolean coverChanged) {
                super.onNext(coverChanged);
                // Runs on the main thread, and only when a removed song had been supplying the
                // cover.
                if (coverChanged) {
                    refreshCoverPath(playList);
                }
            }
        });
    }

    // joins the strings with commas, limited in count and optionally sorted
    public static String joinStrings(List<String> list, boolean sort) {
        try {
            String query="";
            // Empty or null input gives "". subList is a view, so sorting reorders those first 50
            // elements inside the caller's list as well.
            if (list != null && list.size() > 0) {
                if(list.size()>50){
                    list = list.subList(0,50);
                }
                if (sort) {
                    try {
                        Collections.sort(list, TitleComparator.INSTANCE);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // List.toString gives "[a, b]", and stripping the brackets leaves "a, b", so items
                // are separated by a comma and a space. Any other exception is logged and gives
                // "".
                query = list.toString();
                if (query.startsWith("[") && query.endsWith("]")) {
                    query = query.substring(1, query.length() - 1);
                }
            }
            return query;
        }catch (Exception e)
        {
            Logger.error(e.toString());
        }
        return "";
    }

    // joins the ids of up to 50 videos with commas
    public static String joinVideoKeys(List<CustomVideoData> videos) {
        StringBuilder stringBuilder = new StringBuilder();
        int len = videos.size();
        if (len > 50) {
            len = 50;
        }
        // With 60 videos only the first 50 ids are used. A comma follows every id but the last;
        // for example, ids a, b, c give "a,b,c", with no spaces, unlike joinStrings. An empty list
        // gives "".
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                stringBuilder.append(videos.get(i).getVideoId());
            } else {
                stringBuilder.append(videos.get(i).getVideoId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true as soon as one of the song's links points to a FAVORITE or CUSTOM playlist.
     * Links to lists of other types, such as downloads, do not count. A null song gives false. It
     * runs one playlist query per link.
     */
    public static boolean isInAnyPlayList(Music music) {
        if (music == null) {
            return false;
        }
        PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        PlayListDao playListDao = DaoManager.getInstance().getDaoSession().getPlayListDao();
        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        for (PlayMusicTable table: playMusicTables) {
            // The where clause ANDs the link's playlist id with an OR over the two types, so a
            // link into any other list type finds no row.
            PlayList playList = playListDao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListId.eq(table.getPlayListId()), playListDao.queryBuilder().or(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal()),
                            PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()))).unique();
            if (playList != null) {
                return true;
            }
        }
        return false;
    }

    // responsible to delete cached audio file
    public static void deleteCachedAudio(final Context context, final Music music) {
        if (music == null) {
            return;
        }
        // isCached is false for every type except SOUND_CLOUD and for an empty URL, so only a
        // SOUND_CLOUD song whose URL the cache proxy reports as cached gets past this point.
        if (!isCached(context, music)) {
            return;
        }
        if (music.getMusicType() == MusicType.SOUND_CLOUD) {
            String url = music.getOnlineMusicUrl();
            // The file to delete is whichever one the application's cache proxy maps the URL to; a
            // null or missing file is skipped.
            final File file = HelloFreeMusicApplication.getCacheProxy(context).getCacheFile(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * True only for a SOUND_CLOUD song with a non-empty online URL that the cache proxy reports as
     * cached; null songs and all other types give false.
     */
    public static boolean isCached(final Context context, final Music music) {
        boolean cached = false;
        if (music == null) {
            return cached;
        }
        if (music.getMusicType() == MusicType.SOUND_CLOUD) {
            String url = music.getOnlineMusicUrl();
            if (!TextUtils.isEmpty(url) && HelloFreeMusicApplication.getCacheProxy(context).isCached(url)) {
                cached = true;
            }
        }
        return cached;
    }

    /**
     * Same rules as isCached, but asks the cache proxy whether the cached audio for the URL is
     * complete.
     */
    public static boolean isCacheComplete(final Context context, final Music music) {
        boolean complete = false;
        if (music == null) {
            return complete;
        }
        if (music.getMusicType() == MusicType.SOUND_CLOUD) {
            String url = music.getOnlineMusicUrl();
            if (!TextUtils.isEmpty(url) && HelloFreeMusicApplication.getCacheProxy(context).isCacheComplete(url)) {
                complete = true;
            }
        }
        return complete;
    }

    /**
     * Mirrors deleteCachedAudio but uses the completeness check and getCompleteCacheFile, so a
     * song whose cache is not complete leaves its files untouched.
     */
    public static void deleteCacheFile(final Context context, final Music music) {
        if (music == null) {
            return;
        }
        if (!isCacheComplete(context, music)) {
            return;
        }
        if (music.getMusicType() == MusicType.SOUND_CLOUD) {
            final String url = music.getOnlineMusicUrl();
            final File file = HelloFreeMusicApplication.getCacheProxy(context).getCompleteCacheFile(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * A non-null song is playable when downloads are shielded, when the in-app player preference
     * is on (it defaults to false), when the song is not YOUTUBE, or when it is downloaded. For
     * example, an undownloaded YOUTUBE song with both settings off gives false.
     */
    public static boolean canPlayMusic(Music music) {
        return music != null && (AppPreferences.isDownloadShielded() || PrefsHelper.getBoolean("USE_IN_APP_PLAYER", false)
        || music.getMusicType() != MusicType.YOUTUBE || music.isDownloaded());
    }

    /**
     * True only when the in-app player preference is off and downloads are not shielded. These are
     * the same two settings that make canPlayMusic accept every non-null song.
     */
    public static boolean shouldUseExternalPlayer() {
        return !PrefsHelper.getBoolean("USE_IN_APP_PLAYER", false) && !AppPreferences.isDownloadShielded();
    }

    /**
     * Sets the playlist's cover to the first non-empty song cover, or to "" when the list has no
     * songs. It saves and posts a PlayListEvent only when something changed. If every song lacks a
     * cover, the old cover stays as it is.
     */
    public static void refreshCoverPath(final PlayList playList) {
        if (playList == null) {
            return;
        }
        // A recent-play list keeps a cover it already has; only an empty one is recomputed.
        if (playList.getLocalPlayListType() == LocalPlayListType.RECENT_PLAY && !TextUtils.isEmpty(playList.getCoverPath())) {
            return;
        }

        boolean  coverChange = false;
        List<Music> musics = playList.getMusics();
        if (musics != null && musics.size() > 0) {
            // only the first non-empty cover is considered
            for (Music music : musics) {
                String coverPath = music.getCoverPath();
                if (TextUtils.isEmpty(coverPath)) {
                    continue;
                }
                // When the first non-empty cover is already the list's cover, nothing is saved;
                // for example, covers "", "x" with current cover "x" cause no update.
                if (TextUtils.equals(coverPath, playList.getCoverPath())) {
                    break;
                }
                playList.setCoverPath(coverPath);
                coverChange = true;
                break;
            }
        } else {
            // An empty song list clears the cover and always triggers a save, even if the cover
            // was already empty.
            coverChange = true;
            playList.setCoverPath("");
        }

        if (coverChange) {
            // rx().update runs on the io thread and emits the updated entity, which the subscriber
            // posts as a PlayListEvent on the main thread.
            DaoManager.getInstance().getDaoSession().getPlayListDao().rx().update(playList)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<PlayList>() {
                        @Override
                        public void onNext(PlayList playList) {
                            super.onNext(playList);
                            EventBus.getDefault().post(new PlayListEvent(playList));
                        }
                    });
        }
    }
}
