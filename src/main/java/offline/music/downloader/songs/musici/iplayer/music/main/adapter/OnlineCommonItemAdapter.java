/*
 * Shows OnlineSecondType items in OnlineCommonItemHolder rows built from view binding. Every
 * payload bind passes through bindPayloads. An empty payload list triggers the base adapter's full
 * bind, which reaches convert and setData. Otherwise the holder gets the same item with the
 * payloads for a partial refresh.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineCommonItemHolder;

public class OnlineCommonItemAdapter extends BaseQuickAdapter<OnlineSecondType, BaseQuickHolder> {
    public OnlineCommonItemAdapter(List<OnlineSecondType> data) {
        super(data);
    }

    @Override
    protected BaseQuickHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseQuickHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    protected BaseQuickHolder createHolder(ViewGroup parent, int viewType) {
        OnlineCommonItemBinding mBinding;
        mBinding = OnlineCommonItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // The binding is inflated unattached, and RecyclerView attaches the row itself.
        return new OnlineCommonItemHolder(mBinding);
    }

    @Override
    protected void convert(BaseQuickHolder helper, OnlineSecondType item) {
        helper.setData(item);
    }

    public void bindPayloads(BaseQuickHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The payloads are forwarded unchanged, and the holder chooses which views to update.
            holder.setData(mData.get(position), payloads);
        }
    }
}
