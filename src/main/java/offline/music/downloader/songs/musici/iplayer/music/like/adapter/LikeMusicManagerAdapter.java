/*
 * Concrete LikeManagerAdapter for Music that inflates a HolderPlayMusicManagerBinding row into a
 * LikeMusicManagerHolder and lets the holder draw each item. It starts with no data.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.LikeMusicManagerHolder;

public class LikeMusicManagerAdapter
        extends LikeManagerAdapter<Music, LikeMusicManagerHolder> {

    public LikeMusicManagerAdapter() {
        super(null);
    }

    @Override
    protected void convert(LikeMusicManagerHolder helper, Music item) {
        // No cast is needed here because the holder type parameter is already
        // LikeMusicManagerHolder.
        bindMusic(helper, item);
    }

    @Override
    protected LikeMusicManagerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Overriding onCreateDefViewHolder makes BaseQuickAdapter use this binding-based holder
        // for every row.
        return createHolder(parent, viewType);
    }

    protected LikeMusicManagerHolder createHolder(ViewGroup parent, int viewType) {
        HolderPlayMusicManagerBinding binding = HolderPlayMusicManagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new LikeMusicManagerHolder(binding);
    }

    protected void bindMusic(LikeMusicManagerHolder holder, Music music) {
        holder.setData(music);
    }
}
