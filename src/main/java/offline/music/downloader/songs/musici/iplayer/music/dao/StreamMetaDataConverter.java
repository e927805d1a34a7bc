/*
 * Turns StreamMetaData into a JSON text column with Gson and back, keeping null as null.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao;

import com.android.business.video.StreamMetaData;
import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores StreamMetaData as a JSON string.
 */
public class StreamMetaDataConverter implements PropertyConverter<StreamMetaData, String> {
    /**
     * One shared Gson instance; Gson instances are thread-safe, so concurrent DAO calls can use
     * it.
     */
    private static final Gson GSON = new Gson();

    @Override
    public StreamMetaData convertToEntityProperty(String databaseValue) {
        // Malformed JSON makes Gson throw rather than return null.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, StreamMetaData.class);
    }

    @Override
    public String convertToDatabaseValue(StreamMetaData entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
