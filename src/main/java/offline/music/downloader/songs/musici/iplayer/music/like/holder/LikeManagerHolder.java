/*
 * Abstract base that fixes the binding to the music-manager row layout and leaves the item type
 * open to any Downloadable. Its constructor is package-private, so only this package extends it.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.holder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayMusicManagerBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;

public abstract class LikeManagerHolder<D extends Downloadable>
        extends BaseQuickHolder<D, HolderPlayMusicManagerBinding> {

    LikeManagerHolder(HolderPlayMusicManagerBinding binding) {
        super(binding);
    }
}
