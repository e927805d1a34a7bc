/*
 * Feeds a ViewPager an endless run of banner pages: it reports Integer.MAX_VALUE pages and maps
 * each page index onto the banner list with a modulo. instantiateItem takes a holder from
 * recycledHolders, or inflates one if none is waiting, binds the banner, and wires a click to
 * navigation plus an analytics event. destroyItem releases the holder and returns it to the queue,
 * so holders circulate between the two methods. Every page also sends its touches here, where stop
 * and start timer events are posted over EventBus and the autoPlay flag read through isAutoPlay is
 * flipped.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import com.android.business.analytics.EventTracker;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import offline.music.downloader.songs.musici.iplayer.music.databinding.BannerItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerType;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.BannerItemHolder;

public class BannerPagerAdapter extends PagerAdapter implements View.OnTouchListener {

    private boolean autoPlay = true;
    private List<BannerType> banners;
    /**
     * Holders of destroyed pages; instantiateItem polls this first and inflates a new binding only
     * when it is empty.
     */
    private Queue<BannerItemHolder> recycledHolders;

    public BannerPagerAdapter(List<BannerType> banners) {
        this.banners = banners;
        recycledHolders = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        // A huge count lets the user keep swiping; instantiateItem folds every index back into the
        // banner list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        BannerItemHolder holder = recycledHolders.poll();
        if (holder == null) {
            holder = new BannerItemHolder(BannerItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
        }
        // The tag lets destroyItem recover the holder from the page view alone.
        holder.itemView.setTag(holder);
        //获取真实的位置
        final int realPosition = position % banners.size();
        final BannerType banner = banners.get(realPosition);

        holder.itemView.setOnTouchListener(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openBanner(view.getContext(), banner);
                //分析统计
                reportBannerClick(realPosition);
            }
        });
        holder.setData(banner);
        container.addView(holder.itemView);
        return holder.itemView;
    }
    
    private void reportBannerClick(int realPosition) {
        String eventId = "轮播Banner_1";
        // Only real positions 0, 1 and 2 get their own event id; any later position keeps the
        // initial Banner_1 id.
        switch (realPosition) {
            case 0:
                eventId = "轮播Banner_1";
                break;
            case 1:
                eventId = "轮播Banner_2";
                break;
            case 2:
                eventId = "轮播Banner_3";
                break;
            default:
                break;

        }
        EventTracker.track(AppUtils.getAppContext(), eventId);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            BannerItemHolder holder = (BannerItemHolder) view.getTag();
            // The holder is released before it is queued for a later instantiateItem to reuse.
            holder.release();
            recycledHolders.add(holder);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoPlay = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                autoPlay = true;
                break;
        }
        // Returning false leaves the touch unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
