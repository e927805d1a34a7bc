/*
 * Binds a feed section as a titled horizontal row showing up to four entries. Each full bind
 * rebuilds the inner list from the section's contents and refreshes the title, the "see more"
 * state and the padding. Payload rebinds only notify the existing entries. Tapping an entry opens
 * its playlist directly when it has exactly one, or an expanded list when it has several. Child
 * clicks are relayed to the outer adapter's listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineCommonItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public class OnlineCommonHolder extends BaseQuickHolder<OnlineFirstType, OnlineCommonBinding>
        implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Outer feed adapter, captured in setAdapter, used only to relay child clicks.
     */
    private BaseQuickAdapter recyclerAdapter;
    private OnlineCommonItemAdapter itemAdapter;
    /**
     * Reused list that fillItems clears and refills on each full bind.
     */
    private List<OnlineSecondType> items;
    
    public OnlineCommonHolder(OnlineCommonBinding binding) {
        super(binding);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        recyclerAdapter = adapter;
        return super.setAdapter(adapter);
    }

    /**
     * A partial refresh sends payload 1 to every entry, so entry holders can skip a full rebind.
     * It relies on itemAdapter having been created by an earlier full bind.
     */
    @Override
    public void setData(OnlineFirstType data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            if (itemAdapter.getItemCount() > 0) {
                itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount(), 1);
            }
        }
    }

    @Override
    public void setData(OnlineFirstType data) {
        super.setData(data);

        // The inner adapter survives rebinds. The layout manager and adapter below are
        // nevertheless set again each time, so a recycled holder always shows this section's data.
        if (itemAdapter == null) {
            itemAdapter = new OnlineCommonItemAdapter(null);
        }
        itemAdapter.setOnItemChildClickListener(this);
        itemAdapter.setOnItemClickListener(this);

        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.setAdapter(itemAdapter);
        // Items must be filled before replaceData, because the adapter is handed that list.
        fillItems(this.data);
        itemAdapter.replaceData(items);
        itemAdapter.notifyDataSetChanged();

        if (this.data.getTitle() != null) {
            binding.titleText.setText(this.data.getTitle());
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The "Recommendation" section hides "see more" with INVISIBLE, which keeps its space, and
        // drops the title click. All other sections restore both, because the view may be recycled
        // from that section.
        if (TextUtils.equals("Recommendation", this.data.getPrimaryTitle())) {
            binding.seeMoreText.setVisibility(View.INVISIBLE);
            binding.titleLayout.setOnClickListener(null);
        } else {
            binding.titleLayout.setOnClickListener(this);
            binding.seeMoreText.setVisibility(View.VISIBLE);
        }

        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.titleLayout.setPadding(ScreenUtils.dpToPx(16),ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(16), 0);
        binding.recyclerView.setPadding(ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8), 0);
    }

    /**
     * Copies at most the first four contents; for example, 7 entries give 4 and 2 give 2. Null
     * contents leave the list empty, which yields an empty row.
     */
    private void fillItems(OnlineFirstType firstType) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        // Only the first four entries are shown in the row
        if (firstType.getContents() != null) {
            int max = 4;
            int size = firstType.getContents().size();
            int temp = size > max ? max : size;
            items.addAll(firstType.getContents().subList(0, temp));
        }
    }

    /**
     * The title bar and "see more" both open the full list for the whole section.
     */
    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.title_layout || vid == R.id.tv_see_more) {
            Navigator.openOnlineSecondList(context, data);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (recyclerAdapter == null) return;

        BaseQuickAdapter.OnItemChildClickListener listener = recyclerAdapter.getOnItemChildClickListener();
        if (listener != null) {
            listener.onItemChildClick(adapter, view, position);
        }
    }

    /**
     * An entry with exactly one playlist opens it directly after setting that playlist's display
     * cover to the entry's image. One with several opens an expanded list. A null or empty list
     * does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OnlineSecondType secondType = itemAdapter.getItem(position);
        if (secondType == null) return;

        ArrayList<PlayListData> list = secondType.getPlayListData();
        if (list == null) return;

        if (list.size() == 1) {
            PlayListData playListData = list.get(0);
            playListData.setDisPlayCover(secondType.getImg());
            Navigator.openPlayList(context, playListData);
        } else if (list.size() > 1) {
            Navigator.openOnlineSecondExpandList(binding.getRoot().getContext(), secondType);
        }
    }
}
