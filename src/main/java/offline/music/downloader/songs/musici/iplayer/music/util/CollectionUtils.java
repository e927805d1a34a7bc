/*
 * Null-or-empty test for any collection, so callers need only one check.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
