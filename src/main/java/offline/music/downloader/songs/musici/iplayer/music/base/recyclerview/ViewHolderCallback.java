/*
 * Called with a view holder once it is ready for the caller's setup.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.recyclerview;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {

    void onHolderReady(RecyclerView.ViewHolder holder);

}
