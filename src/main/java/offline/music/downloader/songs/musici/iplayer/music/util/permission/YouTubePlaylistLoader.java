/*
 * Fetches the user's YouTube playlists and stores chosen ones locally, with each operation wrapped
 * in an Observable that does its work only when subscribed. loadPlaylists turns one page of remote
 * playlists into OnlinePlayList entities and emits either that list or the IOException as a single
 * item. savePlaylists matches each entity by name against stored imported playlists. It inserts
 * only the ones that are missing, and gives every entity its database id.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.permission;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.loader.YouTubeClient;

/**
 * <h3>YouTubePlaylistLoader</h3>
 * <p>
 * YouTube歌单加载与保存
 */
public class YouTubePlaylistLoader {

    /**
     * Built in the constructor but not used by loadPlaylists, which uses its parameter.
     */
    private YouTube youTube;

    public YouTubePlaylistLoader() {
        youTube = YouTubeClient.create();
    }

    /**
     * 异步加载歌单
     */
    public Observable<Object> loadPlaylists(final YouTube youTube) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Requests only the snippet part of the user's own playlists, capped at 25 per
                    // call; no further pages are fetched.
                    YouTube.Playlists.List request = youTube.playlists()
                            .list("snippet");
                    request.setMine(true);
                    request.setMaxResults(25L);
                    PlaylistListResponse response = request.execute();
                    List<Playlist> playlists = response.getItems();
                    List<OnlinePlayList> onlinePlayLists = new ArrayList<>();
                    for (Playlist playlist : playlists) {
                        // Stays empty when any part of the snippet, thumbnails or default
                        // thumbnail is missing, so one playlist without art does not abort the
                        // whole load.
                        String cover = "";
                        try {
                            cover = playlist.getSnippet().getThumbnails().getDefault().getUrl();
                        } catch (Exception e) {
                        }
                        // Both timestamps are set to the current time, the type is YOUTUBE_IMPORT,
                        // and the remote playlist id is stored for later lookup.
                        onlinePlayLists.add(new OnlinePlayList(null, playlist.getSnippet().getTitle(),
                                System.currentTimeMillis(), System.currentTimeMillis(),
                                cover, OnlinePlayListType.YOUTUBE_IMPORT, 0L, playlist.getId(), -1));
                    }
                    subscriber.onNext(onlinePlayLists);
                } catch (final IOException e) {
                    // 异常作为普通结果下发，由订阅方区分处理
                    subscriber.onNext((Object) e);
                }
                // Runs after either the list or the exception was emitted, so subscribers always
                // get exactly one onNext before onCompleted on these two paths.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 异步保存歌单至数据库
     */
    public Observable<List<OnlinePlayList>> savePlaylists(final List<OnlinePlayList> playlists) {
        // Imported playlists are identified by name within the YOUTUBE_IMPORT type. Saving two
        // playlists with the same title reuses one row, and the second entity gets the first one's
        // id.
        return Observable.create(new Observable.OnSubscribe<List<OnlinePlayList>>() {
            @Override
            public void call(Subscriber<? super List<OnlinePlayList>> subscriber) {
                for (OnlinePlayList playList : playlists) {
                    OnlinePlayListDao onlinePlayListDao = DaoManager.getInstance()
                            .getDaoSession().getOnlinePlayListDao();
                    // greenDAO's unique returns null when nothing matches, which is the case that
                    // triggers the insert.
                    OnlinePlayList local = onlinePlayListDao
                            .queryBuilder()
                            .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                            .where(OnlinePlayListDao.Properties.PlayListName.eq(playList.getPlayListName())).unique();
                    if (local == null) {
                        // insert returns the new row id, which is written back so callers can
                        // navigate to the entity.
                        playList.setOnlinePlayListId(onlinePlayListDao.insert(playList));
                    } else {
                        playList.setOnlinePlayListId(local.getOnlinePlayListId());
                    }
                }
                // The same list instance is emitted, now with ids filled in.
                subscriber.onNext(playlists);
                subscriber.onCompleted();
            }
        });
    }
}
