/*
 * Represents a YouTube playlist built through setters and passed on as a Parcelable. Its identity
 * is the playlist id: getOnlineAddress returns it, equals compares it against any online playlist,
 * and hashCode hashes it. Selection and ordering calls are accepted but ignored, and the
 * playing-list id is derived once and then cached.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;

public class YouTubePlayList implements IOnlinePlayList {
    private String playListId;
    private String title;
    private String cover;
    private int musicCount;

    public YouTubePlayList() {
    }

    @Override
    public String getDisPlayName() {
        return title;
    }

    @Override
    public OnlinePlayListType getOnlinePlayListType() {
        return OnlinePlayListType.YOUTUBE;
    }

    @Override
    public String getDisPlayCover() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    /**
     * This does nothing, so isSelected stays false whatever is passed in.
     */
    @Override
    public void setSelect(boolean selected) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public void setPlayListOrder(long order) {

    }

    /**
     * This field is transient and not parcelled, so a copy recomputes it on first use.
     */
    private transient String playingListId;

    @Override
    public String getPlayingListId() {
        if (playingListId == null) {
            // Example: a playlist id of PL1 gives YOUTUBEPL1. Because the result is cached,
            // setPlayListId must be called before the first call here, or the old value stays.
            playingListId = getOnlinePlayListType().name() + playListId;
        }
        return playingListId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public static final Parcelable.Creator<YouTubePlayList> CREATOR = new Parcelable.Creator<YouTubePlayList>() {

        @Override
        public YouTubePlayList createFromParcel(Parcel source) {
            return new YouTubePlayList(source);
        }

        @Override
        public YouTubePlayList[] newArray(int size) {
            return new YouTubePlayList[size];
        }
    };

    /**
     * Reads the four fields in the same order that writeToParcel writes them.
     */
    protected YouTubePlayList(Parcel in) {
        playListId = in.readString();
        title = in.readString();
        cover = in.readString();
        musicCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playListId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(musicCount);
    }

    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList){
            // Playlists of different kinds that share an address count as equal. Two null
            // addresses also match, since TextUtils.equals treats two nulls as equal.
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String address = getOnlineAddress();
        // Hashes the same address that equals compares, so equal objects get equal hashes. A null
        // address hashes to 0.
        return address == null ? 0 : address.hashCode();
    }
}
