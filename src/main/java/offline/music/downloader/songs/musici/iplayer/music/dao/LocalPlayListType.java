/*
 * Kinds of local playlist, parcelable as a single int. writeToParcel writes value, and the CREATOR
 * reads it back as an index into values(). The round trip works only because each constant's value
 * equals its ordinal, from FAVORITE 0 through DOWNLOAD 3. Database storage uses ordinal() through
 * LocalPlayListTypeConverter instead.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import android.os.Parcel;
import android.os.Parcelable;

public enum LocalPlayListType
    implements Parcelable
{
    FAVORITE(0),
    RECENT_PLAY(1),
    CUSTOM(2),
    DOWNLOAD(3);

    public static final Parcelable.Creator<LocalPlayListType> CREATOR = new Parcelable.Creator() {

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

        public LocalPlayListType fromParcel(Parcel parcel)
        {
            return LocalPlayListType.values()[parcel.readInt()];
        }

        public LocalPlayListType[] createArray(int i)
        {
            return new LocalPlayListType[i];
        }
    };
    private int value;

    LocalPlayListType(int value)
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
