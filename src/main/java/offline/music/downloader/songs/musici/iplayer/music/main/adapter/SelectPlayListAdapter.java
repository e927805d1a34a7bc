/*
 * Behaves as PlayListAdapter except that getListType reports 1.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

public class SelectPlayListAdapter extends PlayListAdapter {
    @Override
    protected int getListType() {
        return 1;
    }
}
