/*
 * Backs a view pager with a list of SearchTab entries, each supplying both the page's fragment and
 * its title.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.search.model.SearchTab;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    private List<SearchTab> tabs;

    public SearchPagerAdapter(FragmentManager fm, List<SearchTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already stored in the tab instead of creating one, so position must
        // lie inside the list.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, and getPageTitle likewise answers an empty title for
        // it.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs == null ? "" : tabs.get(position).title;
    }
}
