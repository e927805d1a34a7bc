/*
 * Binds SearchConfig items to recommendation cells. Each cell takes its background from the item's
 * index and its label from whichever of three sources the item's mode selects.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.search.model.SearchConfig;

public class SearchRecommendAdapter extends BaseQuickAdapter<SearchConfig, BaseViewHolder> {
    public SearchRecommendAdapter(int layoutResId, List<SearchConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchConfig item) {
        bindItem(helper,item);
    }



    protected void bindItem(BaseViewHolder holder, SearchConfig item) {
        // getIndex is passed straight in as a drawable resource id, so it must hold a valid
        // resource id rather than a list position.
        holder.getView(R.id.search_recommend_item_bg)
                .setBackgroundResource(item.getIndex());

        // Modes are tested in the order one, default, two, and the first match picks the label. If
        // none matches, the label text is not set on this bind.
        if (item.isModeOne()){
            holder.setText(R.id.search_recommend_item_txt, item.getFirstType().getTitle());
        } else  if (item.isModeDefault()){
            holder.setText(R.id.search_recommend_item_txt, item.getSecondType().getTitle());
        } else if(item.isModeTwo()){
            holder.setText(R.id.search_recommend_item_txt, item.getGenre().getName());
        }
    }


}
