/*
 * Holds one saved online playlist as a plain value object that OnlinePlayListDao fills from and
 * writes to the ONLINE_PLAY_LIST table, and that can also be passed between Android components as
 * a Parcelable. For comparisons and for the player, its identity is the pair of online address and
 * playlist type, not the row id. So two instances loaded separately, or one built by hand, compare
 * equal when both of those match. The row id stays null until the DAO inserts the entity and
 * writes the new rowid back. The selection flags are transient state kept only in memory and are
 * neither stored nor parcelled.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;

/**
 * An online playlist saved in the library, identified by its online address and type.
 */
public class OnlinePlayList implements IOnlinePlayList {

    /**
     * Null until inserted; OnlinePlayListDao.updateKeyAfterInsert then sets it from the SQLite
     * rowid.
     */
    private Long onlinePlayListId;

    private String playListName;

    private long createTime;

    private long updateTime;

    private String coverPath;

    private OnlinePlayListType onlinePlayListType;

    private long playListOrder;

    private String onlineAddress;

    private int musicCount;

    /** Marks of the YouTube import dialog; not stored. */
    public transient boolean checked;

    /**
     * Neither this nor checked is a DAO column or written to the parcel, so both are false again
     * after any reload or unparcel.
     */
    public transient boolean isAll;

    /**
     * Backs setSelect and isSelected; it is lost on reload like the other transient flags.
     */
    private transient boolean selected;

    /**
     * The argument order matches the column order that OnlinePlayListDao.readEntity reads, indices
     * 0 to 8.
     */
    public OnlinePlayList(Long onlinePlayListId, String playListName, long createTime, long updateTime,
                          String coverPath, OnlinePlayListType onlinePlayListType, long playListOrder,
                          String onlineAddress, int musicCount) {
        this.onlinePlayListId = onlinePlayListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.onlinePlayListType = onlinePlayListType;
        this.playListOrder = playListOrder;
        this.onlineAddress = onlineAddress;
        this.musicCount = musicCount;
    }

    public OnlinePlayList() {
    }

    public Long getOnlinePlayListId() {
        return onlinePlayListId;
    }

    public void setOnlinePlayListId(Long onlinePlayListId) {
        this.onlinePlayListId = onlinePlayListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return onlinePlayListType;
    }

    public void setOnlinePlayListType(OnlinePlayListType onlinePlayListType) {
        this.onlinePlayListType = onlinePlayListType;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    @Override
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    /**
     * Same scheme as the online playlists: type name followed by the online address.
     */
    @Override
    public String getPlayingListId() {
        // This throws NullPointerException when the type is null, as for a row whose
        // ONLINE_PLAY_LIST_TYPE column is NULL. A type constant named T with address "a" gives
        // "Ta", and a null address appends the text "null".
        return getOnlinePlayListType().name() + onlineAddress;
    }

    @Override
    public String getDisPlayName() {
        return playListName;
    }

    @Override
    public String getDisPlayCover() {
        return coverPath;
    }

    @Override
    public void setDisPlayCover(String disPlayCover) {
        coverPath = disPlayCover;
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
    public int getItemType() {
        // The item types used here are 0 for system local playlists, 1 for custom local ones and 2
        // for every online one.
        return 2;
    }

    /**
     * Any online playlist with the same address and type is equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Matches against any IOnlinePlayList and ignores row id, name and count, so an unsaved
        // instance equals its stored row.
        if (obj instanceof IOnlinePlayList) {
            IOnlinePlayList other = (IOnlinePlayList) obj;
            return TextUtils.equals(onlineAddress, other.getOnlineAddress())
                    && onlinePlayListType == other.getOnlinePlayListType();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the address only; equal objects always share an address, so they always share a
        // hash, and lists with the same address but different types just collide.
        return onlineAddress == null ? 0 : onlineAddress.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same field order as OnlinePlayList(Parcel).
        dest.writeValue(onlinePlayListId);
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        // Writes the ordinal, with -1 for null. The reading constructor indexes values() with it,
        // so both sides need the same constant order. This encoding is separate from the database
        // one, which goes through OnlinePlayListTypeConverter.
        dest.writeInt(onlinePlayListType == null ? -1 : onlinePlayListType.ordinal());
        dest.writeLong(playListOrder);
        dest.writeString(onlineAddress);
        dest.writeInt(musicCount);
    }

    protected OnlinePlayList(Parcel in) {
        // readValue restores the boxed id, including null, from the marker that writeValue wrote.
        onlinePlayListId = (Long) in.readValue(Long.class.getClassLoader());
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        int type = in.readInt();
        onlinePlayListType = type == -1 ? null : OnlinePlayListType.values()[type];
        playListOrder = in.readLong();
        onlineAddress = in.readString();
        musicCount = in.readInt();
    }

    public static final Parcelable.Creator<OnlinePlayList> CREATOR = new Parcelable.Creator<OnlinePlayList>() {
        @Override
        public OnlinePlayList createFromParcel(Parcel source) {
            return new OnlinePlayList(source);
        }

        @Override
        public OnlinePlayList[] newArray(int size) {
            return new OnlinePlayList[size];
        }
    };
}
