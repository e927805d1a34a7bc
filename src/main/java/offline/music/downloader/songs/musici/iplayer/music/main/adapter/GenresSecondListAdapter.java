/*
 * Shows GenresFirst items in rows inflated from OnlineArtistListBinding and held by
 * GenresSecondListHolder, which fills each row from its item through setData.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.GenresSecondListHolder;

public class GenresSecondListAdapter extends BaseQuickAdapter<GenresFirst, GenresSecondListHolder> {

    public GenresSecondListAdapter() {
        // Starts without a data list, and items are supplied later through the base adapter's data
        // methods.
        super(null);
    }

    @Override
    protected GenresSecondListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A fresh binding and holder are made for each view the RecyclerView asks for.
     */
    protected GenresSecondListHolder createHolder(ViewGroup parent, int viewType) {
        OnlineArtistListBinding mBinding;
        mBinding = OnlineArtistListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new GenresSecondListHolder(mBinding);
    }

    @Override
    protected void convert(GenresSecondListHolder helper, GenresFirst item) {
        helper.setData(item);
    }
}
