/*
 * Top-level header for the adapter library's expandable multi-item lists, carrying its group index
 * and a public child count.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableHeader extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    public int childCount;
    public int groupIndex;

    public ExpandableHeader(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public int getItemType() {
        return -2;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this header as the outermost level of expansion.
        return 0;
    }
}
