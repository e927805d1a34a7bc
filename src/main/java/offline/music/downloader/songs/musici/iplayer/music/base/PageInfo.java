/*
 * Pairs a page title with its fragment; both pager adapters read these public fields directly.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.support.v4.app.Fragment;

public class PageInfo {
    public String title;
    public Fragment fragment;

    public PageInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
