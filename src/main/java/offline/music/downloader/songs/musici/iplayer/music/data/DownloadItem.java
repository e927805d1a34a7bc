/*
 * Adds one payload, the down_data value, on top of the base entity. Its type H is fixed by the
 * generic type given when parsing and must be Serializable.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.android.business.entity.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadItem<H extends Serializable, T extends Serializable> extends BaseEntity<T> {
    @SerializedName("down_data")
    private H downData;

    public H getDownData() {
        return downData;
    }
}
