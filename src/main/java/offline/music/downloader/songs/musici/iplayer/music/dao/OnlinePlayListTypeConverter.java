/*
 * Maps OnlinePlayListType to and from its enum ordinal for its column, and turns null or
 * out-of-range stored numbers into null.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores OnlinePlayListType as its ordinal, the integer the queries compare with. Unknown values
 * read back as null.
 */
public class OnlinePlayListTypeConverter implements PropertyConverter<OnlinePlayListType, Integer> {

    @Override
    public OnlinePlayListType convertToEntityProperty(Integer databaseValue) {
        OnlinePlayListType[] types = OnlinePlayListType.values();
        // Example: with two types, a stored 2 is out of range and reads as null instead of
        // throwing.
        if (databaseValue == null || databaseValue < 0 || databaseValue >= types.length) {
            return null;
        }
        return types[databaseValue];
    }

    @Override
    public Integer convertToDatabaseValue(OnlinePlayListType entityProperty) {
        // Tied to declaration order: a new constant must go at the end, or existing rows change
        // meaning.
        return entityProperty == null ? null : entityProperty.ordinal();
    }
}
