/*
 * Base holder for play-list rows that keeps the view type given at creation, so subclasses can
 * vary the controls they show for each row type.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;

public class BasePlayListHolder<D extends MultiItemEntity, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {

    protected int viewType;

    public BasePlayListHolder(V binding, int viewType) {
        super(binding);
        this.viewType = viewType;
    }
}
