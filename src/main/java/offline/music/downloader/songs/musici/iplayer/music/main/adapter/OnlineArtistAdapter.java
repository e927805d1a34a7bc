/*
 * Shows OnlineArtist items in OnlineArtistItemHolder rows built from view binding. Every payload
 * bind goes through bindPayloads. With no payloads it uses the base adapter's full bind, which
 * reaches convert and setData. Otherwise it gives the same item and its payloads to the holder for
 * a partial update.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineArtistItemHolder;

public class OnlineArtistAdapter extends BaseQuickAdapter<OnlineArtist, OnlineArtistItemHolder> {

    public OnlineArtistAdapter(List<OnlineArtist> data) {
        super(data);
    }

    @Override
    protected OnlineArtistItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OnlineArtistItemHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    protected OnlineArtistItemHolder createHolder(ViewGroup parent, int viewType) {
        OnlineArtistItemBinding mBinding;
        mBinding = OnlineArtistItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new OnlineArtistItemHolder(mBinding);
    }

    @Override
    protected void convert(OnlineArtistItemHolder helper, OnlineArtist item) {
        helper.setData(item);
    }

    public void bindPayloads(OnlineArtistItemHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The payloads are forwarded as they are, and the holder picks what to redraw.
            holder.setData(mData.get(position), payloads);
        }
    }
}
