/*
 * The contract every playlist loader fulfils: loadMusic emits songs, getMusicList returns the
 * gathered entries, and isDirty tells whether a load is still due.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import rx.Observable;

public interface PlayListSource {
    interface LoadCallback {
        void onChanged(boolean isLoadByYouTube);
    }

    List<Music> getMusicList();
    void reset();
    Observable<List<Music>> loadMusic();
    boolean isDirty();
    String getPlayListId();
}
