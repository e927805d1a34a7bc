/*
 * Binds one song entry of a playlist as a management row: the title and artist of the linked
 * Music, a visible sort handle, and a checkbox that mirrors the entry's selected flag. onRefresh
 * and onLoadMore toggle the same translucent row highlight as the playlist row, and getActionView
 * returns the sort handle.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.graphics.Color;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreListener;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;

public class PlayMusicManagerHolder extends BaseQuickHolder<PlayMusicTable, HolderPlayMusicManagerBinding> implements LoadMoreListener {

    public PlayMusicManagerHolder(HolderPlayMusicManagerBinding binding) {
        super(binding);
    }

    @Override
    public void setData(PlayMusicTable data) {
        super.setData(data);
        binding.sortBtn.setVisibility(View.VISIBLE);

        Music music = data.getMusic();
        // When the entry has no linked Music, the title and artist are left unchanged, so a
        // recycled row can still show the previous song's text.
        if (music != null) {
            binding.tvTitle.setText(music.getShowTitle());

            binding.tvArtist.setText(music.getArtistName());
        }

        binding.cbSelect.setChecked(data.isSelected());
    }

    @Override
    public void onRefresh() {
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
