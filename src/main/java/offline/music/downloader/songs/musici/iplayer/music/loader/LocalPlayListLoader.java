/*
 * Loads the device's local song list through MusicHelper, and clears hasMore, which isDirty
 * reports, once that stream completes.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import rx.Observable;
import rx.functions.Action0;

public class LocalPlayListLoader extends MusicListBase<String> {

    public LocalPlayListLoader(String playListId) {
        super(playListId);
    }

    @Override
    public boolean isDirty() {
        return hasMore;
    }

    @Override
    public Observable<List<Music>> loadMusic() {
        if (data == null) {
            return Observable.just((List<Music>) null);
        }
        // The given id only gates the null check and is returned by getPlayListId; the query
        // always uses "LOCAL_PLAY_LIST_ID".
        return MusicHelper.loadMusicsForPlayingList("LOCAL_PLAY_LIST_ID")
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        hasMore = false;
                    }
                });
    }

    @Override
    public String getPlayListId() {
        return data;
    }
}
