/*
 * Callbacks that report a Downloadable being added or removed, loading starting or failing, and
 * data changes.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;

public interface LikeEngineListener {
    void onAdded(Downloadable downloadable);

    void onRemoved(Downloadable downloadable);

    void onLoadStart();

    void onLoadFailed();

    void onDataChanged();
}
