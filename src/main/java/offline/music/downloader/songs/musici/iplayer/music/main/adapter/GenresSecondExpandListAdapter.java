/*
 * Lists GenresPlayList items in GenresSecondExpandListHolder rows and keeps at most one row marked
 * as the play list now playing. convert and the payload path call setData only when the holder is
 * a BaseQuickHolder. refreshSelection compares each item's playing-list id with the one stored in
 * AppPreferences. It posts payload 1 to the previously marked row and to the new match, and keeps
 * the match index in selectedPosition.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresPlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondExpandListBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.GenresSecondExpandListHolder;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import com.android.common.log.Logger;

public class GenresSecondExpandListAdapter extends BaseQuickAdapter<GenresPlayList, BaseViewHolder> {

    public GenresSecondExpandListAdapter(List<GenresPlayList> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        HolderOnlineSecondExpandListBinding mBinding;
        mBinding = HolderOnlineSecondExpandListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new GenresSecondExpandListHolder(mBinding);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenresPlayList item) {
        // The holder is typed as BaseViewHolder, so other holder types are skipped and get no
        // data.
        if (helper instanceof BaseQuickHolder) {
            ((BaseQuickHolder) helper).setData(item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    public void bindPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof BaseQuickHolder) {
                ((BaseQuickHolder) holder).setData(mData.get(position), payloads);
            }
        }
    }

    /**
     * -1 means no row is marked. Otherwise it is the index in mData of the last matched item.
     */
    private int selectedPosition = -1;

    // Clears the previous highlight and marks the item of the currently playing list
    public void refreshSelection() {
        try {
            if (mData == null || mData.size() <= 0)
                return;
            if (selectedPosition != -1) {
                // The old row is refreshed with payload 1 before the search, so it can drop its
                // mark even when nothing matches now.
                notifyItemChanged(selectedPosition, 1);
            }
            String playingListId = AppPreferences.getPlayingListId();
            // The previous row was already notified, so clearing the index here leaves no marked
            // row.
            if (TextUtils.isEmpty(playingListId)) {
                selectedPosition = -1;
                return;
            }
            for (int i = 0; i < mData.size(); i++) {
                GenresPlayList list = mData.get(i);
                if (list == null)
                    continue;
                // The first matching item wins. If none match, selectedPosition keeps its old
                // value: a previous 3 stays 3 after row 3 was refreshed.
                if (TextUtils.equals(list.getPlayingListId(), playingListId)) {
                    selectedPosition = i;
                    notifyItemChanged(i, 1);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception in the refresh is logged and swallowed, and selectedPosition stays as
            // it was at the point of failure.
            Logger.log("TAG", e.toString());
        }
    }
}
