/*
 * Binds PlayListData items into RecommendationItemHolder views, each built from a
 * RecommendationItemBinding. A bind with no payloads goes through the base adapter, which calls
 * convert and so bindItem. A bind with payloads skips that path and passes the item and payloads
 * straight to the holder for a partial update. It also keeps a list of selected tags that callers
 * read or replace.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecommendationItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.RecommendationItemHolder;

public class RecommendationItemAdapter extends BaseQuickAdapter<PlayListData, BaseViewHolder> {

    public RecommendationItemAdapter(List<PlayListData> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecommendationItemHolder(RecommendationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private int selectedPosition = -1;

    private List<String> selectedTags = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, PlayListData item) {
        bindItem(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        bindWithPayloads(holder, position, payloads);
    }

    protected void bindItem(BaseViewHolder holder, PlayListData item) {
        // Only holders extending BaseQuickHolder receive data; any other holder is left unbound.
        if (holder instanceof BaseQuickHolder) {
            ((BaseQuickHolder) holder).setData(item);
        }
    }

    public void bindWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind and is handed to the base adapter; otherwise
        // the payloads describe only what changed, and the item is looked up in mData by position.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof BaseQuickHolder) {
                ((BaseQuickHolder) holder).setData(mData.get(position), payloads);
            }
        }
    }

    public List<String> getSelectedTags() {
        // Returns the stored list itself, so a caller's changes to it show up here.
        return selectedTags;
    }

    public void setSelectedTags(List<String> selectedTags) {
        // Replaces the reference, so later reads see the caller's list, not a copy.
        this.selectedTags = selectedTags;
    }
}
