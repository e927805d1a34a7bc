/*
 * Feeds a ViewPager from a list of PageInfo, handing out the stored fragment instances and their
 * titles by position. FragmentPagerAdapter keeps the fragments it has created instead of
 * destroying them, and a null list counts as zero pages.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 包含Fragment的通用ViewPager,此类使用于那些Fragment不需要回收的情景,
 * Fragment较小,数量不多<br>
 *
 * 如果fragment较大,数量较大的话,推荐使用{@link FragmentStateAdapter}
 *
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List<PageInfo> pages;

    public FragmentPageAdapter(FragmentManager fm, List<PageInfo> pages) {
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
