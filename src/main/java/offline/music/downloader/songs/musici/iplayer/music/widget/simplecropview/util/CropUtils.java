/*
 * Static helpers: a media-scanner broadcast so a written image shows up in the gallery, and a
 * close that accepts null and ignores IOException.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

public final class CropUtils {

    private CropUtils() {
    }

    /** Tells the media scanner (gallery) about a new image. */
    public static void notifyGallery(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Used in finally blocks, where a failing close must not replace the real result or
            // exception.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
