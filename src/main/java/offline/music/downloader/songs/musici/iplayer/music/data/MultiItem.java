/*
 * List entry whose item type is always 1, so a multi-type adapter can pick its layout from that
 * value.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
