/*
 * greenDAO property converter that stores LocalPlayListType as its ordinal in an Integer column
 * and maps it back. Both directions fall back to CUSTOM. A null type is stored as 2, and a null,
 * negative or too-large stored value such as 7 reads back as CUSTOM, while 0 reads back as
 * FAVORITE.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LocalPlayListTypeConverter
    implements PropertyConverter
{

    public LocalPlayListTypeConverter()
    {
    }

    @Override
    public Object convertToDatabaseValue(Object obj)
    {
        return toInteger((LocalPlayListType)obj);
    }

    @Override
    public Object convertToEntityProperty(Object obj)
    {
        return toLocalPlayListType((Integer)obj);
    }

    public Integer toInteger(LocalPlayListType localplaylisttype)
    {
        if (localplaylisttype == null)
        {
            localplaylisttype = LocalPlayListType.CUSTOM;
        }
        return Integer.valueOf(localplaylisttype.ordinal());
    }

    public LocalPlayListType toLocalPlayListType(Integer integer)
    {
        if (integer == null)
        {
            return LocalPlayListType.CUSTOM;
        }
        LocalPlayListType alocalplaylisttype[] = LocalPlayListType.values();
        int j = alocalplaylisttype.length;
        // The range check keeps the values() index in bounds; with four constants, only 0 to 3 are
        // accepted.
        if (integer.intValue() < j && integer.intValue() >= 0)
        {
            return alocalplaylisttype[integer.intValue()];
        } else
        {
            return LocalPlayListType.CUSTOM;
        }
    }
}
