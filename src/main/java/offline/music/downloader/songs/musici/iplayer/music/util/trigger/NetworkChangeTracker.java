/*
 * Compares a stored string with a new one to tell a real change from a first value.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.trigger;

import android.text.TextUtils;

public final class NetworkChangeTracker {

    private NetworkChangeTracker() {
    }

    /** A stored value exists and the new one differs from it (a first value is no change). */
    public static boolean isValueChanged(String stored, String value) {
        // Stored null with value "a" gives false; stored "a" with value "b" gives true; stored "a"
        // with value null also gives true.
        return !TextUtils.isEmpty(stored) && !TextUtils.equals(stored, value);
    }
}
