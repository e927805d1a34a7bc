/*
 * Binds a title row from a ToggleItem, showing its position field as the title and hiding the
 * clear icon when the item is selected. Taps on the icon go to the adapter's child-click listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.ToggleItem;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TitleItemBinding;

public class SearchItemHolder extends BaseQuickHolder<ToggleItem, TitleItemBinding> {

    public SearchItemHolder(TitleItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(ToggleItem data) {
        super.setData(data);
        binding.tvTitle.setText(data.position);
        // The logic is inverted: selected true means GONE. The click target is registered either
        // way, but a GONE icon receives no taps.
        binding.ivClear.setVisibility(data.selected ? View.GONE : View.VISIBLE);
        addOnClickListener(binding.ivClear.getId());
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        return super.setAdapter(adapter);
    }
}
