/*
 * Uses the same page-list contract as FragmentPageAdapter, but FragmentStatePagerAdapter can
 * destroy off-screen fragments and keep only their saved state. When a page is recreated, getItem
 * returns the list's instance again. A null list gives zero pages.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 包含Fragment的通用适配器,此类Fragment会被回收,适用Fragment数量较大的多页面
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<PageInfo> pages;

    public FragmentStateAdapter(FragmentManager fm, List<PageInfo> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
