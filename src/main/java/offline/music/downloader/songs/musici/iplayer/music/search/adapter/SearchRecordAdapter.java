/*
 * Shows a mixed list of rows in one RecyclerView: a youtube import row, hot words, title rows and
 * history rows. The base adapter asks onCreateDefViewHolder for a holder per view type, and that
 * call is routed to createHolder. convert then hands each item to the holder's own setData, so
 * each holder class does its own binding.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.KeywordParentBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LibraryYoutubeImportBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchRecordItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TitleItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.YoutubeImportHolder;
import offline.music.downloader.songs.musici.iplayer.music.search.holder.HotWordHolder;
import offline.music.downloader.songs.musici.iplayer.music.search.holder.SearchHistoryHolder;
import offline.music.downloader.songs.musici.iplayer.music.search.holder.SearchItemHolder;

public class SearchRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseQuickHolder> {

    public SearchRecordAdapter() {
        // Passes null as the initial list, so rows arrive later through the base adapter's data
        // methods.
        super(null);
    }

    public BaseQuickHolder createHolder(ViewGroup parent, int viewType) {
        // The view type is the item's MultiItemEntity type. -3 builds the youtube import row, 1
        // the hot-word row and 0 the title row. Any other value, including an unexpected one,
        // falls through to a history row.
        switch (viewType) {
            case -3:
                return new YoutubeImportHolder(LibraryYoutubeImportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 1:
                // Only the hot-word holder is also given this adapter.
                return new HotWordHolder(KeywordParentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
            case 0:
                return new SearchItemHolder(TitleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                return new SearchHistoryHolder(SearchRecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    protected void bindHolder(BaseQuickHolder baseHolder, MultiItemEntity item) {
        // Binding is fully delegated: whatever the item type, the holder created for that type
        // receives the raw item.
        baseHolder.setData(item);
    }

    @Override
    protected void convert(BaseQuickHolder helper, MultiItemEntity item) {
        bindHolder(helper, item);
    }

    @Override
    public BaseQuickHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
