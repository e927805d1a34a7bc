/*
 * Variant of PlayListAdapter that reports list type 2. Item type 0 becomes a plain PlayListHolder
 * instead of a system playlist row, other types keep the parent's mapping, and type 2 is passed to
 * every holder that takes it. Because the type is not 0, the parent's bindEntity leaves controller
 * headers without the expand toggle.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.PlayListHolder;

public class PlayListSelectAdapter extends PlayListAdapter
    {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
        {
        return createHolder(parent, viewType);
        }

    @Override
    protected BaseQuickHolder createHolder(ViewGroup parent, int viewType)
        {
        switch (viewType)
            {
            case 0:
                return new PlayListHolder(PlayListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false), getListType());
            default:
                return super.createHolder(parent, viewType);
            }
        }

    @Override
    protected int getListType()
        {
        return 2;
        }
}
