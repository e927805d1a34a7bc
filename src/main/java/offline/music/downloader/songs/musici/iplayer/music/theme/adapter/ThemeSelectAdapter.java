/*
 * Shows ThemeItem entries through ThemeHolder rows in a BaseQuickAdapter. Holders are inflated
 * from the view-binding layout, and convert casts the holder and item before passing the item to
 * the holder's setData.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.databinding.ThemeHolderBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.theme.holder.ThemeHolder;

public class ThemeSelectAdapter extends BaseQuickAdapter {
    public ThemeSelectAdapter(List<ThemeItem> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Both casts depend on onCreateDefViewHolder returning ThemeHolder and on the data list
        // holding only ThemeItem objects.
        bind((ThemeHolder) holder, (ThemeItem) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected ThemeHolder createHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the list attaches the row itself when it is bound.
        return new ThemeHolder(ThemeHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bind(ThemeHolder holder, ThemeItem albumData) {
        holder.setData(albumData);
    }
}
