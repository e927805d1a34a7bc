/*
 * List entity whose view type is chosen by the caller at construction.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {

    /**
     * Marked transient, so Java serialization and Gson both skip this field.
     */
    private transient int itemType;

    public ItemTypeEntity(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
