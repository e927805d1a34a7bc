/*
 * Shows ArtistSection items in OnlineArtistListHolder rows built from OnlineArtistListBinding, and
 * lets callers find the row that carries a given section header.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineArtistListHolder;

public class OnlineArtistListAdapter extends BaseQuickAdapter<ArtistSection, OnlineArtistListHolder> {
    public OnlineArtistListAdapter() {
        super(null);
    }

    @Override
    protected OnlineArtistListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected OnlineArtistListHolder createHolder(ViewGroup parent, int viewType) {
        OnlineArtistListBinding mBinding;
        mBinding = OnlineArtistListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new OnlineArtistListHolder(mBinding);
    }


    @Override
    protected void convert(OnlineArtistListHolder helper, ArtistSection item) {
        helper.setData(item);
    }

    /**
     * Scans linearly and returns the first index whose header equals the argument, or -1 if none
     * matches. TextUtils.equals treats two nulls as equal, so a null argument matches the first
     * null header.
     */
    public int indexOfHeader(String header) {
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(header, mData.get(i).header)) {
                return i;
            }
        }
        return -1;
    }

}
