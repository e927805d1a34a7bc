/*
 * List entity that records a position and whether that position is selected, reported as view type
 * 0.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ToggleItem implements MultiItemEntity {

    public boolean selected;
    public int position;

    public ToggleItem(int position, boolean selected) {
        this.selected = selected;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
