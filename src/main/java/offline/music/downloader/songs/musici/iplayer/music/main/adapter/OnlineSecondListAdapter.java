/*
 * Shows a list of OnlineSecondType entries, each inflated from the artist list layout into an
 * OnlineSecondListHolder and bound by passing the entry to setData. There is a single view type,
 * and the adapter starts with null data.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineSecondListHolder;

public class OnlineSecondListAdapter extends BaseQuickAdapter
    {

    public OnlineSecondListAdapter()
        {
        super(null);
        }

    /**
     * Both casts assume each row is an OnlineSecondListHolder holding an OnlineSecondType; any
     * other item fails here with a ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity((OnlineSecondListHolder) helper, (OnlineSecondType) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
        {
        return createHolder(parent, viewType);
        }

    protected OnlineSecondListHolder createHolder(ViewGroup parent, int viewType)
        {
        return new OnlineSecondListHolder(OnlineArtistListBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    protected void bindEntity(OnlineSecondListHolder herHolder, OnlineSecondType item)
        {
        herHolder.setData(item);
        }
    }
