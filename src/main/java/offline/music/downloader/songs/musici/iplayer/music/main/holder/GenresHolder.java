/*
 * Binds the genres section of an online page: a header with a see-more link above a three-column
 * grid of at most six genres. A nested GenresItemAdapter renders the grid. Tapping the header
 * opens the full genre list, and tapping a grid item opens that genre's expanded list. Child
 * clicks inside the grid are forwarded to the outer adapter's child-click listener, whose
 * reference setAdapter keeps.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.GenresItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public class GenresHolder extends BaseQuickHolder<GenresFirstType, OnlineCommonBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Nested adapter for the grid. It is created on the first full bind and reused by later binds
     * of this holder.
     */
    private GenresItemAdapter itemAdapter;

    /**
     * The outer adapter that owns this holder, kept so grid child clicks can be passed on to its
     * listener.
     */
    private BaseQuickAdapter adapter;

    public GenresHolder(OnlineCommonBinding binding) {
        super(binding);
    }

    @Override
    public void setData(GenresFirstType data, List<Object> payloads) {
        super.setData(data, payloads);
        // Empty payloads mean a full rebind. Otherwise every grid item is refreshed with payload
        // 1, which relies on an earlier full bind having created itemAdapter.
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            if (itemAdapter.getItemCount() > 0) {
                itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount(), 1);
            }
        }
    }

    @Override
    public void setData(GenresFirstType data) {
        super.setData(data);
        if (itemAdapter == null) {
            itemAdapter = new GenresItemAdapter(null);
        }
        itemAdapter.setOnItemChildClickListener(this);
        itemAdapter.setOnItemClickListener(this);

        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.requestFocus();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerView.setAdapter(itemAdapter);
        ArrayList<GenresFirst> genresFirsts = data.getGenresFirstList();
        // Caps the grid at two rows of three: ten genres show the first six, and four genres show
        // all four.
        if (genresFirsts.size() > 6) {
            itemAdapter.replaceData(genresFirsts.subList(0, 6));
        } else {
            itemAdapter.replaceData(genresFirsts);
        }

        itemAdapter.notifyDataSetChanged();

        binding.titleText.setText(R.string.genres_title);
        binding.seeMoreText.setOnClickListener(this);
        binding.titleLayout.setOnClickListener(this);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.seeMoreText.getLayoutParams();
        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.seeMoreText.setVisibility(View.VISIBLE);
        // The header gets 16 dp padding on the sides and 24 dp on top; the grid gets 9 dp on each
        // side.
        binding.titleLayout.setPadding(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(24),
                ScreenUtils.dpToPx(16), 0);
        binding.recyclerView.setPadding(ScreenUtils.dpToPx(9), 0,
                ScreenUtils.dpToPx(9), 0);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return super.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
            case R.id.tv_see_more:
                // Both the title row and the see-more text open the second-level list for the
                // whole genres section.
                Navigator.openGenresSecondList(context, data);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // There is nothing to forward to until setAdapter has stored the outer adapter. The
        // forwarded event carries the nested adapter and the position inside the grid, not in the
        // outer list.
        if (this.adapter == null) {
            return;
        }
        BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = this.adapter.getOnItemChildClickListener();
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, so only a real genre opens its
        // expanded list.
        final GenresFirst item = itemAdapter.getItem(position);
        if (item != null) {
            Navigator.openGenresSecondExpandList(binding.getRoot().getContext(), item);
        }
    }
}
