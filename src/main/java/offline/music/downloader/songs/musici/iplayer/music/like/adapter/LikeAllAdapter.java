/*
 * Shows Music items in a list by inflating one HolderPlayMusicManagerBinding row per LikeAllHolder
 * and letting that holder draw each item. The adapter starts with no data, which BaseQuickAdapter
 * supplies later.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.LikeAllHolder;

public class LikeAllAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public LikeAllAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music music) {
        // The cast holds because onCreateDefViewHolder builds only LikeAllHolder instances, and
        // all row drawing is left to the holder.
        bindMusic((LikeAllHolder) holder, (Music) music);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected LikeAllHolder createHolder(ViewGroup parent, int viewType) {
        // The row is not attached here (attachToParent false), so RecyclerView can add it itself.
        HolderPlayMusicManagerBinding binding = HolderPlayMusicManagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new LikeAllHolder(binding);
    }

    protected void bindMusic(LikeAllHolder holder, Music music) {
        holder.setData(music);
    }
}
