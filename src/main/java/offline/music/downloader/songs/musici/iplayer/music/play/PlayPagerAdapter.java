/*
 * Pager adapter showing the current track between its neighbours: page 0 is the previous track,
 * page 1 the current one and page 2 the next. These are worked out from the service's playlist and
 * play mode whenever a page is instantiated. Destroyed pages return their holders to a queue for
 * reuse. Because getItemPosition always returns POSITION_NONE, refresh's notifyDataSetChanged
 * rebuilds every page. Clicks on any page go to one external listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayerBannerItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

public class PlayPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private PlayService service;
    /**
     * Zero until refresh sets it to 3 or 1; with 1, only page 0 exists, and it binds
     * previousMusic.
     */
    private int count;
    private Queue<PlayItemHolder> recycledHolders;
    private View.OnClickListener clickListener;

    PlayPagerAdapter(PlayService service) {
        this.service = service;
        recycledHolders = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses a holder released by destroyItem before inflating a new binding.
        PlayItemHolder holder = recycledHolders.poll();
        if (holder == null) {
            PlayerBannerItemBinding binding = PlayerBannerItemBinding.inflate(LayoutInflater.from(container.getContext())
                    , container, false);
            holder = new PlayItemHolder(binding);
        }
        // The tag lets destroyItem recover the holder from the view the pager hands back.
        holder.view.setTag(holder);
        holder.view.setOnClickListener(this);
        if (position == 1) {
            holder.bind(service.getCurrentMusic());
        } else if (position > 1){
            holder.bind(nextMusic());
        }else {
            holder.bind(previousMusic());
        }
        container.addView(holder.view);
        return holder.view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            // The cast assumes the view came from instantiateItem, which always sets this tag.
            PlayItemHolder holder = (PlayItemHolder) view.getTag();
            holder.clear();
            recycledHolders.add(holder);
        }
    }

    public void refresh() {
        // Three pages only when there is a current track and a non-empty playlist; for example, an
        // empty playlist gives 1.
        count = service != null && service.getCurrentMusic() != null && !service.getPlayList().isEmpty() ? 3 : 1;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and re-instantiated on each data change, so pages
        // re-bind after the track changes.
        return POSITION_NONE;
    }

    private Music nextMusic() {
        if (service == null) {
            return null;
        }
        PlayMode playMode = service.getPlayMode();
        // In SINGLE mode both neighbour pages repeat the current track.
        if (playMode == PlayMode.SINGLE) {
            return service.getCurrentMusic();
        }

        List<Music> list = service.getPlayList();
        if (list != null && list.size() > 0) {
            int index = service.getCurrentIndex();
            // Wraps forward: with 5 tracks, index 4 becomes 0 and index 2 becomes 3; an index of
            // -1 also maps to 0.
            index = index >= 0 && index < list.size() - 1 ? index + 1 : 0;
            return list.get(index);
        }
        return null;
    }

    private Music previousMusic() {
        if (service == null) {
            return null;
        }
        PlayMode playMode = service.getPlayMode();
        if (playMode == PlayMode.SINGLE) {
            return service.getCurrentMusic();
        }

        List<Music> list = service.getPlayList();
        if (list != null && list.size() > 0) {
            int index = service.getCurrentIndex();
            // Wraps backward: with 5 tracks, index 0 becomes 4 and index 2 becomes 1; any
            // out-of-range index maps to the last track.
            index = index >= 1 && index < list.size() ? index - 1 : list.size() - 1;
            return list.get(index);
        }
        return null;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, page clicks are dropped.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
