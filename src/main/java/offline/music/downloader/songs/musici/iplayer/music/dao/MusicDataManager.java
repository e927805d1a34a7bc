/*
 * Owns the greenDAO database and two in-memory caches, one for favorite songs and one for online
 * playlists. The constructor calls init(), which opens the database and leaves exactly one
 * FAVORITE, one RECENT_PLAY and one DOWNLOAD playlist row. init() then starts two asynchronous
 * loads that refill the caches. Each load queries on the io scheduler and adds its results on the
 * Android main thread, so a cache stays empty until its query delivers. The add, remove and
 * contains methods touch only the in-memory lists and never write to the database;
 * reloadFavorites() reruns the favorites load.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.content.Context;

import com.android.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoMaster;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotificationTypes;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MusicDataManager
    implements DaoProvider
{

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    /**
     * Keys of the default playlists inserted during init(). A type gets an entry only when its row
     * had to be created, not when an existing row was found.
     */
    private Map<LocalPlayListType, Long> defaultPlayListIds;
    private String databaseName;
    /**
     * Favorite songs mirrored from the FAVORITE playlist. loadFavoriteMusics() clears and refills
     * it, and the add and remove methods change it directly.
     */
    private ArrayList<Music> favoriteMusics;
    private ArrayList<IOnlinePlayList> onlinePlayLists;

    public MusicDataManager(Context context1, String s)
    {
        context = context1;
        databaseName = s;
        onlinePlayLists = new ArrayList<>();
        favoriteMusics = new ArrayList<>();
        defaultPlayListIds = new HashMap<>();
        init();
    }

    private void loadFavoriteMusics()
    {
        // The list is cleared synchronously, so containsMusic() reports false for every song until
        // the query's result arrives on the main thread.
        favoriteMusics.clear();
        // Looks up the single FAVORITE playlist by its stored ordinal and maps it to its song list
        // before delivery.
        daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal())).rx().unique().map(new Func1() {

            public List<Music> call(PlayList playlist)
            {
                return playlist.getMusics();
            }

            @Override
            public Object call(Object obj)
            {
                return call((PlayList)obj);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<List<Music>>("MUSIC_FAVORITE_EVENT") {

            @Override
            public void onNext(List<Music> list)
            {
                super.onNext(list);
                if (list != null && list.size() > 0)
                {
                    favoriteMusics.addAll(list);
                }
            }

            @Override
            public void onCompleted()
            {
                // Runs after onNext, so the notification refresh happens only once the favorites
                // cache has been refilled.
                super.onCompleted();
                NotificationTypes.getManager().refresh();
            }
        });
    }

    private void loadOnlinePlayLists()
    {
        onlinePlayLists.clear();
        // Loads every OnlinePlayList row; the cache holds these entities through the
        // IOnlinePlayList interface.
        daoSession.getOnlinePlayListDao().queryBuilder().rx().list().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<OnlinePlayList>>() {

            @Override
            public void onNext(List<OnlinePlayList> list)
            {
                super.onNext(list);
                if (list != null && list.size() > 0)
                {
                    onlinePlayLists.addAll(list);
                }
            }
        });
    }

    @Override
    public void addMusic(Music music)
    {
        // The equals() check keeps a song from being cached twice; addMusics below has no such
        // check.
        if (!favoriteMusics.contains(music))
        {
            favoriteMusics.add(music);
        }
    }

    @Override
    public void addMusics(Collection<Music> collection)
    {
        favoriteMusics.addAll(collection);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        if (!onlinePlayLists.contains(ionlineplaylist))
        {
            onlinePlayLists.add(ionlineplaylist);
        }
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> collection)
    {
        onlinePlayLists.addAll(collection);
    }

    @Override
    public boolean containsMusic(Music music)
    {
        return music != null && favoriteMusics.contains(music);
    }

    @Override
    public boolean containsOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        return ionlineplaylist != null && onlinePlayLists.contains(ionlineplaylist);
    }

    /**
     * Returns the session created in init(). The lazy branch builds one from getDaoMaster() only
     * when the field is null.
     */
    @Override
    public DaoSession getDaoSession()
    {
        if (daoSession == null)
        {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public DaoMaster getDaoMaster()
    {
        if (daoMaster == null)
        {
            DaoMaster.OpenHelper helper = new DatabaseHelper(context, databaseName);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public void init()
    {
        DatabaseHelper helper = new DatabaseHelper(context, databaseName);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        // One timestamp is shared by all three default playlists inserted below.
        long now = System.currentTimeMillis();
        List<PlayList> favoriteLists = playListDao.queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.FAVORITE.ordinal())).list();
        if (favoriteLists != null && favoriteLists.size() > 0)
        {
            // keep only the first playlist of this type
            if (favoriteLists.size() > 1)
            {
                // Takes the kept row out of the list so deleteInTx removes only the extras. For
                // example, three FAVORITE rows leave the first and delete the other two in one
                // transaction.
                favoriteLists.remove(0);
                playListDao.deleteInTx(favoriteLists);
            }
        } else
        {
            PlayList favorite = new PlayList(null, "", now, now, "", LocalPlayListType.FAVORITE, 0L);
            // insert assigns the generated key to the entity, which is why the id is read
            // afterwards.
            playListDao.insert(favorite);
            defaultPlayListIds.put(LocalPlayListType.FAVORITE, favorite.getPlayListId());
        }
        // The same keep-one-or-create step follows for the recent-play playlist and, below it, the
        // download playlist.
        List<PlayList> recentLists = playListDao.queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.RECENT_PLAY.ordinal())).list();
        if (recentLists != null && recentLists.size() > 0)
        {
            if (recentLists.size() > 1)
            {
                recentLists.remove(0);
                playListDao.deleteInTx(recentLists);
            }
        } else
        {
            PlayList recent = new PlayList(null, "", now, now, "", LocalPlayListType.RECENT_PLAY, 0L);
            playListDao.insert(recent);
            defaultPlayListIds.put(LocalPlayListType.RECENT_PLAY, recent.getPlayListId());
        }
        List<PlayList> downloadLists = playListDao.queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.DOWNLOAD.ordinal())).list();
        if (downloadLists != null && downloadLists.size() > 0)
        {
            if (downloadLists.size() > 1)
            {
                downloadLists.remove(0);
                playListDao.deleteInTx(downloadLists);
            }
        } else
        {
            PlayList download = new PlayList(null, "", now, now, "", LocalPlayListType.DOWNLOAD, 0L);
            playListDao.insert(download);
            defaultPlayListIds.put(LocalPlayListType.DOWNLOAD, download.getPlayListId());
        }
        // Both loads run asynchronously, so init() returns before either cache is filled.
        loadOnlinePlayLists();
        loadFavoriteMusics();
    }

    @Override
    public void reloadFavorites()
    {
        loadFavoriteMusics();
    }

    @Override
    public void removeMusic(Music music)
    {
        // Removes by equals() and takes out only the first occurrence; a duplicate added through
        // addMusics stays.
        if (favoriteMusics.contains(music))
        {
            favoriteMusics.remove(music);
        }
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        if (onlinePlayLists.contains(ionlineplaylist))
        {
            onlinePlayLists.remove(ionlineplaylist);
        }
    }
}
