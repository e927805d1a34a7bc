/*
 * Shows GenresFirst items in rows inflated through view binding and wrapped in GenresItemHolder,
 * which fills itself from the item through setData. Every payload bind is routed through
 * bindPayloads. With no payloads it falls back to the base adapter's full bind, which ends in
 * convert. Otherwise it hands the payloads with the same item to the holder for a partial refresh.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineGenresItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.GenresItemHolder;

public class GenresItemAdapter extends BaseQuickAdapter<GenresFirst, BaseQuickHolder> {

    public GenresItemAdapter(List<GenresFirst> data) {
        super(data);
    }

    @Override
    protected BaseQuickHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected BaseQuickHolder createHolder(ViewGroup parent, int viewType) {
        HolderOnlineGenresItemBinding mBinding;
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        mBinding = HolderOnlineGenresItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new GenresItemHolder(mBinding);
    }

    @Override
    protected void convert(BaseQuickHolder helper, GenresFirst item) {
        helper.setData(item);
    }

    @Override
    public void onBindViewHolder(BaseQuickHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    // Full bind without payloads, partial update otherwise
    public void bindPayloads(BaseQuickHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The payload list is passed unchanged, so the holder decides which parts of the row
            // to redraw.
            holder.setData(mData.get(position), payloads);
        }
    }
}
