/*
 * Backs a reorder screen for the tracks of a list. Each PlayMusicTable row is a
 * PlayMusicManagerHolder, dragged by its action view and removed by swiping. After each accepted
 * move, every row's play music order is rewritten from its position, and hasOrderChanged reports
 * whether any move took place.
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
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.PlayMusicManagerHolder;

/**
 * 播放列表的manager
 *
 */

public class PlayMusicManagerAdapter extends BaseQuickAdapter implements DragSwipeCallback {

    /**
     * Becomes true on the first move and is never reset here.
     */
    private boolean orderChanged;
    private final ViewHolderCallback dragStartListener;


    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        bindEntity( (PlayMusicManagerHolder) viewHolder, (PlayMusicTable) o);
    }
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public PlayMusicManagerAdapter(ViewHolderCallback dragStartListener)
        {
        super(null);
        this.dragStartListener = dragStartListener;
        }

    protected PlayMusicManagerHolder createHolder(ViewGroup parent, int viewType)
        {
        return new PlayMusicManagerHolder(HolderPlayMusicManagerBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    protected void bindEntity(final PlayMusicManagerHolder holder, PlayMusicTable table)
        {
        holder.setData(table);
        // ACTION_DOWN on the action view passes this holder to dragStartListener, and returning
        // false keeps the touch flowing to other listeners.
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
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Renumbers the whole list after the swap, so right after a move every order equals its
        // position. Example: rows A, B, C moved from 0 to 1 become B, A, C with orders 0, 1, 2.
        // Each drag step costs one pass over the list.
        final int size = mData.size();
        for (int i = 0; i < size; i++)
            {
            ((PlayMusicTable) mData.get(i)).setPlayMusicOrder(i);
            }
        orderChanged = true;
        return true;
    }

    @Override
    public void onItemSwiped(int position) {
        // Only the in-memory list shrinks. The remaining rows keep their old orders until the next
        // move renumbers them.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public boolean hasOrderChanged() {
        return orderChanged;
    }

    }
