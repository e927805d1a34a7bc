/*
 * Binds the create-new-playlist row. Any view type other than 0 gets a 16 dp left margin, set once
 * when the holder is built.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.RecyclerView;

import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListAddNewBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ItemTypeEntity;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

/**
 *  -> 新建播放列表
 */

public class PlayListAddNewHolder extends BasePlayListHolder<ItemTypeEntity, PlayListAddNewBinding> {

    public PlayListAddNewHolder(PlayListAddNewBinding bindingView, int viewType) {
        super(bindingView, viewType);
        // The cast requires the root's layout params to be RecyclerView ones; dpToPx turns 16 dp
        // into pixels for the screen density.
        if (viewType != 0) {
            ((RecyclerView.LayoutParams) binding.getRoot().getLayoutParams()).leftMargin = ScreenUtils.dpToPx(16.0F);
        }
    }

    /**
     * Adds nothing to the base bind; the row's content is fixed by its layout.
     */
    @Override public void setData(ItemTypeEntity data) {
        super.setData(data);
    }

}
