/*
 * Shows Music items as rows inflated from HolderPlayMusicManagerBinding and held by
 * MusicSelectHolder, which fills itself from each song through setData.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.MusicSelectHolder;

public class MusicSelectAdapter extends BaseQuickAdapter<Music, MusicSelectHolder> {

    public MusicSelectAdapter() {
        // Starts without a data list, and songs are supplied later through the base adapter.
        super(null);
    }

    @Override
    protected MusicSelectHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A fresh binding and holder are made for each view RecyclerView requests, not attached to the
     * parent.
     */
    protected MusicSelectHolder createHolder(ViewGroup parent, int viewType) {
        HolderPlayMusicManagerBinding mBinding;
        mBinding = HolderPlayMusicManagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MusicSelectHolder(mBinding);
    }

    @Override
    protected void convert(MusicSelectHolder helper, Music item) {
        helper.setData(item);
    }
}
