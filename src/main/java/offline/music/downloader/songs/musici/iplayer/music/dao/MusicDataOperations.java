/*
 * Contract for keeping favorite songs and online playlists in memory: single and bulk adds,
 * removal, membership tests and a favorites reload. DaoManager implements it by delegation, and
 * MusicDataManager, through DaoProvider, implements it by editing its lists.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import java.util.Collection;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;

public interface MusicDataOperations
{

    public abstract void addMusic(Music music);

    public abstract void addMusics(Collection<Music> collection);

    public abstract void addOnlinePlayList(IOnlinePlayList ionlineplaylist);

    public abstract void addOnlinePlayLists(Collection<? extends IOnlinePlayList> collection);

    public abstract boolean containsMusic(Music music);

    public abstract boolean containsOnlinePlayList(IOnlinePlayList ionlineplaylist);

    public abstract void reloadFavorites();

    public abstract void removeMusic(Music music);

    public abstract void removeOnlinePlayList(IOnlinePlayList ionlineplaylist);
}
