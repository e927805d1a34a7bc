/*
 * Gives every online playlist the same identity rules: getPlayingListId, equals and hashCode all
 * come from the subclass's getOnlineAddress and getOnlinePlayListType.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.text.TextUtils;

/**
 * Common part of the online playlists: they are never local, keep no order, and are identified by
 * their type and online address.
 */
public abstract class BaseOnlinePlayList implements IOnlinePlayList {

    private transient boolean selected;

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public String getPlayingListId() {
        // E.g. type GENRES and address "12" give "GENRES12"; a null address appends "null".
        return getOnlinePlayListType().name() + getOnlineAddress();
    }

    @Override
    public void setSelect(boolean isSelected) {
        selected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
    }

    /**
     * Any online playlist with the same address and type is equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            IOnlinePlayList other = (IOnlinePlayList) obj;
            // TextUtils.equals treats two null addresses as equal; the other object may be any
            // IOnlinePlayList, not only a subclass of this class.
            return TextUtils.equals(getOnlineAddress(), other.getOnlineAddress())
                    && getOnlinePlayListType() == other.getOnlinePlayListType();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the address only; objects that are equal under equals share an address, so they
        // also share a hash.
        String address = getOnlineAddress();
        return address == null ? 0 : address.hashCode();
    }
}
