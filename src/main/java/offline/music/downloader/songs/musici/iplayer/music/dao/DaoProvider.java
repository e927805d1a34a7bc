/*
 * Extends the music data operations with access to the greenDAO session that backs them.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;

public interface DaoProvider
    extends MusicDataOperations
{

    public abstract DaoSession getDaoSession();
}
