/*
 * Shows up to five DailyItemHolder rows, but each holder is given the whole data list rather than
 * its own item. The base bind calls convert, which passes mData, and bindView then passes mData
 * again. The adapter also stores a PlayListSource for callers to read back, and it plays no part
 * in binding.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.DailyItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.DailyItemHolder;

public class OnlineDailyItemAdapter extends BaseQuickAdapter<Music, DailyItemHolder> {
    /**
     * Set and read only by callers through the accessors below.
     */
    private PlayListSource playListSource;

    public OnlineDailyItemAdapter(List<Music> data) {
        super(data);
    }

    @Override
    protected DailyItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected DailyItemHolder createHolder(ViewGroup parent, int viewType) {
        DailyItemBinding mBinding;
        mBinding = DailyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DailyItemHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(DailyItemHolder holder, int position) {
        bindView(holder, position);
    }

    public void bindView(DailyItemHolder holder, int position) {
        // The base bind ends in convert, which already hands mData to the holder, so setData runs
        // twice per bind.
        super.onBindViewHolder(holder, position);
        holder.setData(mData);
    }

    @Override
    protected void convert(DailyItemHolder helper, Music item) {
        helper.setData(mData);
    }

    // Shows at most five items
    @Override
    public int getItemCount() {
        if (mData != null) {
            // The count is capped at five: 8 items give 5, 3 items give 3, and null data gives 0.
            return mData.size() < 5 ? mData.size() : 5;
        }
        return 0;
    }

    public void setPlayListSource(PlayListSource source) {
        this.playListSource = source;
    }

    public PlayListSource getPlayListSource() {
        return this.playListSource;
    }

}
