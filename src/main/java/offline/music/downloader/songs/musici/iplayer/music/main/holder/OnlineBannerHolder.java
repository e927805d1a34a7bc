/*
 * Shows banners in a pager that is meant to loop. It starts at a position far from zero and
 * reduces every selected position modulo the banner count to find the active banner. The pager and
 * adapter are set up only on the first bind. Later rebinds that carry payloads act as ticks that
 * move the pager one page forward.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v4.view.ViewPager;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerUIType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineBannerBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.BannerPagerAdapter;

public class OnlineBannerHolder extends BaseQuickHolder<BannerUIType, OnlineBannerBinding>
        implements ViewPager.OnPageChangeListener {

    /**
     * Created on the first full bind. Its presence marks the pager as already configured.
     */
    private BannerPagerAdapter adapter;

    public OnlineBannerHolder(OnlineBannerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(BannerUIType data, List<Object> payloads) {
        // Any non-null payload list, even an empty one, is taken as an auto-scroll tick and does
        // not rebind data. Only a null list goes through the normal bind.
        if (payloads != null) {
            scrollToNext();
        } else {
            super.setData(data, payloads);
        }
    }

    @Override
    public void setData(BannerUIType data) {
        super.setData(data);

        // The adapter is kept across rebinds, so later binds do not change the banner set or jump
        // the pager back to its start position.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(data.getBanners());
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setScanScroll(false);
            binding.viewPager.addOnPageChangeListener(this);
            // Start far into the pager so it can be scrolled in both directions
            binding.viewPager.setCurrentItem(data.getBanners().size() * 1000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the virtual page to a banner index; for example, with 4 banners, page 4001 gives
        // 4001 % 4 = 1.
        updateIndicator(position % data.getBanners().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Nothing moves when the adapter has auto-play off or there are no banners. Otherwise the
     * pager advances one page and wraps to 0 when it passes the adapter's last page.
     */
    private void scrollToNext() {
        if (!adapter.isAutoPlay()) {
            return;
        }

        if (data.getBanners().size() <= 0) {
            return;
        }

        int position = binding.viewPager.getCurrentItem();
        position += 1;
        if (position >= adapter.getCount()) {
            position = 0;
        }
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Marks only the dot whose index equals the given banner index. It is a no-op when the dot
     * container has no children.
     */
    private void updateIndicator(int position) {
        int dotsCount = binding.dotContainer.getChildCount();
        if (dotsCount <= 0) return;
        for (int i = 0; i < dotsCount; i++) {
            binding.dotContainer.getChildAt(i).setSelected(position == i);
        }
    }
}
