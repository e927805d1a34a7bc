/*
 * Base adapter for lists of Downloadable items shown in LikeManagerHolder subclasses; it only
 * fixes those two type bounds, and its package-private constructor limits subclasses to this
 * package.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.LikeManagerHolder;

public abstract class LikeManagerAdapter<T extends Downloadable, K extends LikeManagerHolder>
        extends BaseQuickAdapter<T, K> {

    LikeManagerAdapter(List<T> data) {
        super(data);
    }
}
