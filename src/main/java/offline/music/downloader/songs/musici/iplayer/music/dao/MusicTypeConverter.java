/*
 * Maps MusicType to and from its enum ordinal for the database column, with null in either
 * direction staying null.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores MusicType as its ordinal, the integer the queries compare with. Unknown values read back
 * as null.
 */
public class MusicTypeConverter implements PropertyConverter<MusicType, Integer> {

    @Override
    public MusicType convertToEntityProperty(Integer databaseValue) {
        MusicType[] types = MusicType.values();
        // Example: with three types, a stored 5 or −1 reads as null instead of throwing.
        if (databaseValue == null || databaseValue < 0 || databaseValue >= types.length) {
            return null;
        }
        return types[databaseValue];
    }

    @Override
    public Integer convertToDatabaseValue(MusicType entityProperty) {
        // The ordinal depends on declaration order, so reordering the enum changes what stored
        // rows mean.
        return entityProperty == null ? null : entityProperty.ordinal();
    }
}
