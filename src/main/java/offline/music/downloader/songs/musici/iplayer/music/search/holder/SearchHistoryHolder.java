/*
 * Binds one search-history row: it shows the item's text and registers the close icon as a child
 * click target. Taps on that icon go to the owning adapter's child-click listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.holder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.TextItem;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchRecordItemBinding;

public class SearchHistoryHolder extends BaseQuickHolder<TextItem, SearchRecordItemBinding> {

    public SearchHistoryHolder(SearchRecordItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(TextItem data) {
        super.setData(data);
        binding.searchRecordItemTxt.setText(data.text);
        // The view id is registered rather than the view, so the adapter reports which child was
        // tapped together with the row position.
        addOnClickListener(binding.searchRecordItemClose.getId());
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        return super.setAdapter(adapter);
    }
}
