/*
 * A divider row whose holder adds no binding of its own; everything comes from the base holder and
 * the dividing-line layout.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.ItemTypeEntity;
import offline.music.downloader.songs.musici.iplayer.music.databinding.DividingLineBinding;

public class DividingLineHolder extends BaseQuickHolder<ItemTypeEntity, DividingLineBinding> {

    public DividingLineHolder(DividingLineBinding binding) {
        super(binding);
    }

}
