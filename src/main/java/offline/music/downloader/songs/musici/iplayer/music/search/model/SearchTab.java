/*
 * Pairs a tab title with the fragment it shows; both fields are public and mutable.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.model;

import android.support.v4.app.Fragment;

public class SearchTab {
    public String title;
    public Fragment fragment;

    public SearchTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
