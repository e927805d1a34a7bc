package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

/**
 * Library page in offline mode
 */

public class OfflineFragment extends MyLibraryFragment {

    /**
     * Makes bindPlayService pass true and enables NEW_MUSIC_ADDED handling.
     */
    @Override
    protected boolean isOfflineMode() {
        return true;
    }
}
