/*
 * Backs a reorder screen for playlists. Rows are PlayListManagerHolder views bound to IPlayList
 * items, dragged by their action view and removed by swiping. The DragSwipeCallback methods change
 * mData and each item's playlist order in place, and hasOrderChanged tells the caller afterwards
 * whether any move happened.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.DragSwipeCallback;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.ViewHolderCallback;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayListManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.PlayListManagerHolder;

/**
 * 播放列表的manager
 *
 */

public class PlayListManagerAdapter extends BaseQuickAdapter implements DragSwipeCallback {

    /**
     * Set on the first accepted move and never cleared by this class.
     */
    private boolean orderChanged;
    private final ViewHolderCallback dragStartListener;

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        bindEntity( (PlayListManagerHolder) viewHolder, (IPlayList) o);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public PlayListManagerAdapter(ViewHolderCallback dragStartListener)
        {
        super(null);
        this.dragStartListener = dragStartListener;
        }

    protected PlayListManagerHolder createHolder(ViewGroup parent, int viewType)
        {
        return new PlayListManagerHolder(HolderPlayListManagerBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    /**
     * A press (ACTION_DOWN) on the action view hands this holder to dragStartListener. Returning
     * false lets the touch still reach other handlers.
     */
    protected void bindEntity(final PlayListManagerHolder holder, IPlayList playList)
        {
        holder.setData(playList);
        holder.getActionView().setOnTouchListener(new View.OnTouchListener()
            {
            @Override
            public boolean onTouch(View v, MotionEvent event)
                {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
                    {
                    dragStartListener.onHolderReady(holder);
                    }
                return false;
                }
            });
        }
    //******************************************************** 拖放修改列表条目 *******************************************************//
    @Override
    public boolean canDrop(int fromPosition, int toPosition) {
        ((IPlayList) mData.get(fromPosition)).setPlayListOrder(toPosition);
        ((IPlayList) mData.get(toPosition)).setPlayListOrder(fromPosition);
        // Both orders are written before the swap, so each item gets the index it moves to.
        // Example: moving A from 2 to 3 with B at 3 gives A order 3 and B order 2, and the swap
        // then puts A at 3 and B at 2. Only these two rows change, so orders match positions only
        // if they already did before the move.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        orderChanged = true;
        return true;
    }

    @Override
    public void onItemSwiped(int position) {
        // Only the in-memory list shrinks. Orders are not renumbered and orderChanged is not set.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public boolean hasOrderChanged() {
        return orderChanged;
    }
    }
