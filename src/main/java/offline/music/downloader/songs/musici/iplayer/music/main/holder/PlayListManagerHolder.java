/*
 * Binds one playlist as a row in a playlist management list. The row shows the cover, the name, a
 * visible sort handle registered for child clicks, and a checkbox that mirrors the item's selected
 * flag. The LoadMoreListener callbacks tint and untint the row background, and getActionView hands
 * the sort handle to callers.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.graphics.Color;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreListener;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayListManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class PlayListManagerHolder extends BaseQuickHolder<IPlayList, HolderPlayListManagerBinding> implements LoadMoreListener {

    public PlayListManagerHolder(HolderPlayListManagerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(IPlayList data) {
        super.setData(data);
        String cover = this.data.getDisPlayCover();
        // Without a display cover no image request is made, so a recycled row keeps whatever cover
        // the view already shows.
        if (cover != null) {
            ImageLoader.with(itemView).load((Object) cover)
                    .apply(ImageOptions.placeholderSmall)
                    .into(binding.ivCover);
        }
        binding.tvTitle.setText(data.getDisPlayName());
        binding.tvArtist.setVisibility(View.GONE);
        binding.sortBtn.setVisibility(View.VISIBLE);
        addOnClickListener(binding.sortBtn.getId());

        binding.cbSelect.setChecked(data.isSelected());
    }

    @Override
    public void onRefresh() {
        // #33ffffff is white with alpha 0x33, about 20% opacity; onLoadMore sets the row back to
        // transparent.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void onLoadMore() {
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    public View getActionView(){
        return binding.sortBtn;
    }
}
