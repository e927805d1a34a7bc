/*
 * Shows the first three entries of a feed section as a looping pager with a dot indicator and a
 * tappable title. The first full bind copies those entries, builds the adapter and dots, and
 * starts far from page zero. Page selections and auto-scroll ticks from payload rebinds then work
 * modulo the number of copied entries. Tapping the title opens the full second-level list for the
 * whole section.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineBannerBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.SecondBannerPagerAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public class OnlineChatsHolder extends BaseQuickHolder<OnlineFirstType, OnlineBannerBinding>
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private SecondBannerPagerAdapter adapter;
    /**
     * Holds up to three entries copied from the section. Its size is the modulus for page
     * positions and the number of dots.
     */
    private ArrayList<OnlineSecondType> items;

    public OnlineChatsHolder(OnlineBannerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(OnlineFirstType data, List<Object> payloads) {
        // As in the banner row, any non-null payload list only advances the pager. A null list
        // performs a full bind.
        if (payloads != null) {
            scrollToNext();
        } else {
            super.setData(data, payloads);
        }
    }

    @Override
    public void setData(OnlineFirstType data) {
        super.setData(data);

        // Built once per holder. For example, a section with 5 entries keeps entries 0 to 2, and
        // one with 2 keeps both.
        if (adapter == null) {
            items = new ArrayList<>(3);
            if (data.getContents().size() > 3) {
                items.addAll(data.getContents().subList(0, 3));
            } else {
                items.addAll(data.getContents());
            }

            adapter = new SecondBannerPagerAdapter(items);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.addOnPageChangeListener(this);
            binding.viewPager.setCurrentItem(data.getContents().size() * 1000);

            addDots();
        }

        // The title and its click listener are refreshed on every full bind, unlike the pager
        // setup above.
        binding.titleText.setText(data.getTitle());
        binding.titleLayout.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the virtual page to an index into items, so that the matching dot lights up.
        updateIndicator(position % items.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Advances one page when auto-play is on and items is non-empty. It wraps to 0 once the
     * adapter's last page is passed.
     */
    private void scrollToNext() {
        if (!adapter.isAutoPlay()) {
            return;
        }

        if (items.size() <= 0) {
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
     * Rebuilds the indicator from scratch with one 8dp dot per item and an 8dp right margin. The
     * dot at the current page modulo the item count starts selected; for example, page 3000 with 3
     * items selects dot 0.
     */
    private void addDots() {
        binding.dotContainer.removeAllViews();
        int count = items.size();
        int position = binding.viewPager.getCurrentItem();

        for (int i = 0; i < count; i ++) {
            View dot = new View(context);
            int size = ScreenUtils.dpToPx(8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size;

            dot.setBackgroundResource(R.drawable.common_white_dot_selector);
            binding.dotContainer.addView(dot, params);
            dot.setSelected(position % count == i);
        }
    }

    private void updateIndicator(int position) {
        int dotsCount = binding.dotContainer.getChildCount();
        if (dotsCount <= 0) return;
        for (int i = 0; i < dotsCount; i++) {
            binding.dotContainer.getChildAt(i).setSelected(position == i);
        }
    }

    /**
     * The whole bound section is passed on, not just the three entries shown here.
     */
    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.title_layout || vid == R.id.tv_see_more) {
            Navigator.openOnlineSecondList(context, data);
        }
    }
}
