/*
 * Kinds of online playlist, parcelable as a single int. writeToParcel writes value, and the
 * CREATOR reads it back as an index into values(). The round trip works only because every
 * constant's value equals its ordinal, from LOCAL 0 to ARTIST_SONGS 6. Any new constant must keep
 * that match.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.os.Parcel;
import android.os.Parcelable;

public enum OnlinePlayListType
    implements Parcelable
{
    LOCAL(0),
    YOUTUBE(1),
    SOUND_CLOUD(2),
    YOUTUBE_IMPORT(3),
    LOCAL_BANNER(4),
    GENRES(5),
    ARTIST_SONGS(6);

    public static final Parcelable.Creator<OnlinePlayListType> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return createArray(i);
        }

        public OnlinePlayListType fromParcel(Parcel parcel)
        {
            return OnlinePlayListType.values()[parcel.readInt()];
        }

        public OnlinePlayListType[] createArray(int i)
        {
            return new OnlinePlayListType[i];
        }
    };
    private int value;

    OnlinePlayListType(int value)
    {
        this.value = value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(value);
    }
}
