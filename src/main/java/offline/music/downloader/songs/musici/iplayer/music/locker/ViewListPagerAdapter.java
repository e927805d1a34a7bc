/*
 * Pages through a list of views that are already built. setViews copies the given views into the
 * adapter's own list. Each page is the view at that position, which is added to or removed from
 * the container as the pager asks. That same view is returned as the page key.
 */
package offline.music.downloader.songs.musici.iplayer.music.locker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public void setViews(List<View> views) {
        this.views.clear();
        this.views.addAll(views);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
