/*
 * Runs an endless banner pager over OnlineSecondType entries by reporting Integer.MAX_VALUE pages
 * and folding each index onto the list with a modulo. instantiateItem reuses a queued
 * ChatItemHolder or inflates a new one, binds the entry, and makes a click open it through
 * Navigator and record an analytics event. destroyItem releases the holder and queues it again, so
 * page views cycle between the two methods. Touches on any page post the same stop and start timer
 * events as the first banner adapter and toggle the autoPlay flag that isAutoPlay returns.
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
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.ChatItemHolder;

public class SecondBannerPagerAdapter extends PagerAdapter implements View.OnTouchListener {

    private boolean autoPlay = true;
    private List<OnlineSecondType> banners;
    /**
     * Holders whose pages were removed; they are reused before any new binding is inflated.
     */
    private Queue<ChatItemHolder> recycledHolders;

    public SecondBannerPagerAdapter(List<OnlineSecondType> banners) {
        this.banners = banners;
        recycledHolders = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        // Lets swiping go on indefinitely, since every index is wrapped back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ChatItemHolder holder = recycledHolders.poll();
        if (holder == null) {
            holder = new ChatItemHolder(BannerItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
        }
        // Stored so destroyItem can get the holder back from the view it receives.
        holder.itemView.setTag(holder);
        //获取真实的位置
        final int realPosition = position % banners.size();
        final OnlineSecondType banner = banners.get(realPosition);

        holder.itemView.setOnTouchListener(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openOnlineSecondType(view.getContext(), banner);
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
        // Positions 0 to 2 map to their own event ids; any other position reports the default
        // Banner_1 id.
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
            ChatItemHolder holder = (ChatItemHolder) view.getTag();
            // Released first, then queued so the next instantiateItem can rebind it.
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
        // Not consuming the touch lets the view's click listener still handle the tap.
        return false;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
