/*
 * List row entity that pairs two OnlineFirstType values and shows them together under one title
 * view type.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FirstTypeTitleItem implements MultiItemEntity {

    private OnlineFirstType firstType;
    private OnlineFirstType secondType;

    public FirstTypeTitleItem(OnlineFirstType firstType, OnlineFirstType secondType) {
        this.firstType = firstType;
        this.secondType = secondType;
    }

    @Override
    public int getItemType() {
        // The item type is the hash code of a fixed string, so every instance reports the same
        // value, and it stays the same across runs because the language defines String.hashCode.
        return "ONLINE_FIRST_TITLE".hashCode();
    }

    public OnlineFirstType getFirstType() {
        return firstType;
    }

    public OnlineFirstType getSecondType() {
        return secondType;
    }
}
