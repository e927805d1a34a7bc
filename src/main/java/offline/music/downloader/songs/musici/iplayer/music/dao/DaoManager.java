/*
 * Process-wide singleton that fronts the music data layer. Every MusicDataOperations call is
 * passed straight to a DaoProvider, which init(Context) creates as a MusicDataManager over the
 * database named "music-db". init must run before any other instance method, because the delegate
 * field is assigned only there. getDaoSession() and obtainDaoSession(flag) hand out the provider's
 * greenDAO session and can clear its cached entities first.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import com.android.common.log.Logger;

import java.util.Collection;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;

public class DaoManager
    implements MusicDataOperations
{

    private static DaoManager instance;
    private DaoProvider dataManager;

    private DaoManager()
    {
    }

    /**
     * Double-checked locking. The unsynchronized null test skips the class lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from creating
     * two instances.
     */
    public static DaoManager getInstance()
    {
        if (instance == null)
        {
            synchronized (DaoManager.class)
            {
                if (instance == null)
                {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void addMusic(Music music)
    {
        dataManager.addMusic(music);
    }

    @Override
    public void addMusics(Collection<Music> collection)
    {
        dataManager.addMusics(collection);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        dataManager.addOnlinePlayList(ionlineplaylist);
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> collection)
    {
        dataManager.addOnlinePlayLists(collection);
    }

    @Override
    public boolean containsMusic(Music music)
    {
        return dataManager.containsMusic(music);
    }

    @Override
    public boolean containsOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        return dataManager.containsOnlinePlayList(ionlineplaylist);
    }

    public DaoSession getDaoSession()
    {
        return obtainDaoSession(true);
    }

    public void init(Context context)
    {
        // If building the manager throws SQLiteFullException, the error is logged rather than
        // rethrown, and the delegate keeps whatever value it had before.
        try
        {
            dataManager = new MusicDataManager(context, "music-db");
        }
        catch (SQLiteFullException sqlitefullexception)
        {
            Logger.error(DaoManager.class.getSimpleName(), sqlitefullexception.toString());
        }
    }

    /**
     * With flag true, the shared session's identity cache is cleared before it is returned, so
     * later queries load fresh entities instead of reusing cached objects. getDaoSession() always
     * takes this path.
     */
    public DaoSession obtainDaoSession(boolean flag)
    {
        DaoSession daosession = dataManager.getDaoSession();
        if (flag)
        {
            daosession.clear();
        }
        return daosession;
    }

    @Override
    public void reloadFavorites()
    {
        dataManager.reloadFavorites();
    }

    @Override
    public void removeMusic(Music music)
    {
        dataManager.removeMusic(music);
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList ionlineplaylist)
    {
        dataManager.removeOnlinePlayList(ionlineplaylist);
    }
}
