/*
 * Generic reply envelope with a status code and a typed payload. There is no SerializedName, so
 * Gson matches the keys code and data by field name.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import java.io.Serializable;

public class GenericResponse<T extends Serializable> implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
