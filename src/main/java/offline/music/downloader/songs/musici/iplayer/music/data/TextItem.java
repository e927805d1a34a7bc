/*
 * List entity that carries one public text string and reports view type 2 to the adapter.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextItem implements MultiItemEntity {

    public String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
