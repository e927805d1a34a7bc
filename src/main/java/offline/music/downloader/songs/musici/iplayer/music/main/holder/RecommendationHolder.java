/*
 * Shows one home-page section as a titled block holding a nested vertical list of up to two
 * playlist previews. A bind builds two parallel lists from the section's first two sub-entries,
 * the preview playlists and their image strings, and hands both to a RecommendationItemAdapter
 * whose rows read the image by position. Row clicks open the playlist, and child clicks go to the
 * outer adapter's listener; both log a rank event by row index.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.analytics.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.RecommendationItemAdapter;

public class RecommendationHolder extends BaseQuickHolder<OnlineFirstType, OnlineCommonBinding>
    implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {

    /**
     * Outer adapter this holder belongs to, set through setAdapter; until then it is null and
     * onItemChildClick returns without tracking or forwarding.
     */
    private BaseQuickAdapter listAdapter;
    /**
     * Section last used to fill the nested list; setData compares it by reference, not by content.
     */
    private OnlineFirstType boundData;
    public RecommendationHolder(OnlineCommonBinding binding) {
        super(binding);
        initViews();
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.listAdapter = adapter;
        return super.setAdapter(adapter);
    }

    @Override
    public void setData(OnlineFirstType t, List<Object> payloads) {
        super.setData(t, payloads);
        if (payloads.isEmpty()) {
            setData(t);
        }else{
            // A payload bind only re-notifies the existing nested rows with payload 1, so their
            // holders take their partial path instead of a full rebind.
            if(itemAdapter.getItemCount() > 0) {
                // partial refresh payload
                itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount(), 1);
            }
        }
    }

    @Override
    public void setData(OnlineFirstType data) {
        super.setData(data);
        // Nested data is filled whenever this holder is bound to a different section. Later binds
        // of the same section only refresh the existing rows.
        if(itemAdapter.getData().isEmpty() || boundData != data) {
            boundData = data;
            binding.titleText.setText(data.getTitle());
            // Row holders index the tag list by their adapter position, so this preview list and
            // the tag list must line up entry for entry.
            itemAdapter.replaceData(getPlayListPreview());
            itemAdapter.setSelectedTags(getSecondTypeNames());
            binding.seeMoreText.setOnClickListener(this);
            binding.titleLayout.setOnClickListener(this);
        }else{
            itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount(), 1);
        }
    }

    private List<String> getSecondTypeNames() {
        List<String> result = new ArrayList<>();
        try {
            // Reads getImg of contents 0 and 1. Any exception, such as a section with a single
            // entry, ends the loop and keeps what was collected, giving a list of one or none.
            for (int i = 0; i < 2; i++) {
                String img = ((OnlineSecondType) data.getContents().get(i)).getImg();
                result.add(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private List<PlayListData> getPlayListPreview() {
        List<PlayListData> result = new ArrayList<>();
        try {
            for (int i = 0; i < 2; i++) {
                // Takes only the first PlayListData of each of the first two sub-entries; an empty
                // inner list throws and stops collection at that point.
                PlayListData item = ((OnlineSecondType) data.getContents().get(i)).getPlayListData().get(0);
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private RecommendationItemAdapter itemAdapter;
    private void initViews() {
        itemAdapter = new RecommendationItemAdapter(null);
        itemAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.titleLayout.setVisibility(View.GONE);
        binding.titleLayout.setPadding(0, ScreenUtils.dpToPx(24.0F), 0,0);
        binding.recyclerView.setPadding(ScreenUtils.dpToPx(8.0F), 0, ScreenUtils.dpToPx(8.0F), 0);
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PlayListData item = (PlayListData)adapter.getData().get(position);
        Navigator.openPlayList(context, item);
        trackRankClick(position);
    }

    @Override
    public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
        if(this.listAdapter == null) return;
        trackRankClick(position);
        // The outer listener receives the nested adapter and the nested position, not this
        // holder's position in the outer list.
        BaseQuickAdapter.OnItemChildClickListener listener = this.listAdapter.getOnItemChildClickListener();
        if(listener != null){
            listener.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onClick (View v) {
        int id = v.getId();
        if (id == R.id.title_layout || id == R.id.tv_see_more) {
            // Opens the second-level list for the whole section, not for a single playlist.
            Navigator.openOnlineSecondList(context, data);
        }
    }

    private void trackRankClick(int index) {
        // Index 0 logs the first rank event name; every other index logs the second.
        EventTracker.logEvent(context, index == 0 ? "首页排行榜1" : "首页排行榜2");
    }
}
