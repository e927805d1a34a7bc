/*
 * List row entity that pairs two OnlineSecondType values and shows them together under one title
 * view type.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SecondTypeTitleItem implements MultiItemEntity {

    private OnlineSecondType firstType;
    private OnlineSecondType secondType;

    public SecondTypeTitleItem(OnlineSecondType firstType, OnlineSecondType secondType) {
        this.firstType = firstType;
        this.secondType = secondType;
    }

    @Override
    public int getItemType() {
        // The type is the hash of a fixed string, so all instances share it, and it differs from
        // the first-type title's string, which is hashed the same way.
        return "ONLINE_SECOND_TITLE".hashCode();
    }

    public OnlineSecondType getFirstType() {
        return firstType;
    }

    public OnlineSecondType getSecondType() {
        return secondType;
    }
}
