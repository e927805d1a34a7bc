/*
 * Lists Music items with one LikingBinding row per LikingMusicHolder, which draws the item, and
 * lets callers drop a single item from the backing list.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.databinding.LikingBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.LikingMusicHolder;

public class LikingAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public LikingAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music music) {
        // The cast depends on createHolder, reached through onCreateDefViewHolder, returning a
        // LikingMusicHolder.
        bindMusic((LikingMusicHolder) holder, music);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected LikingMusicHolder createHolder(ViewGroup parent, int viewType) {
        LikingBinding binding = LikingBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new LikingMusicHolder(binding);
    }

    protected void bindMusic(LikingMusicHolder holder, Music music) {
        holder.setData(music);
    }

    public boolean removeMusic(Music music) {
        // Returns false for null data or music, or when the item is absent, and matching uses
        // equals. Only the list changes, so the caller must notify the adapter for the rows to
        // update.
        return mData != null && music != null && mData.contains(music) && mData.remove(music);
    }
}
