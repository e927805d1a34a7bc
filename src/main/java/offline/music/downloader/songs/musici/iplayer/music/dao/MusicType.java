/*
 * Sources a song can come from, parcelable as a single int. writeToParcel writes value, and the
 * CREATOR uses the int it reads as an index into values(). This round-trips because each value
 * equals its ordinal, from LOCAL_MP3 0 through LOCAL_MP4 3. An int outside 0 to 3 throws
 * ArrayIndexOutOfBoundsException.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.os.Parcel;
import android.os.Parcelable;

public enum MusicType
    implements Parcelable
{
    LOCAL_MP3(0),
    SOUND_CLOUD(1),
    YOUTUBE(2),
    LOCAL_MP4(3);

    public static final Parcelable.Creator<MusicType> CREATOR = new Parcelable.Creator() {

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

        public MusicType fromParcel(Parcel parcel)
        {
            return MusicType.values()[parcel.readInt()];
        }

        public MusicType[] createArray(int i)
        {
            return new MusicType[i];
        }
    };
    private int value;

    MusicType(int value)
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
