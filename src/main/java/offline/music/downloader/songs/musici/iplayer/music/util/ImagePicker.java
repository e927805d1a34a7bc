/*
 * Opens the system picker for any image type.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Lets the user pick an image; the result comes to fragment.onActivityResult with REQUEST_CODE.
 */
public final class ImagePicker {

    public static final int REQUEST_CODE = 1003;

    private ImagePicker() {
    }

    public static void open(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, so the
        // returned Uri can be read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
