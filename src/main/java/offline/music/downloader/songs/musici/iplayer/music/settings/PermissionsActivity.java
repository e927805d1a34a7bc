/*
 * Opens the system overlay-permission page for this app, with a toast explaining why, and closes
 * itself when the user comes back. It finishes at once if the permission is already granted, if
 * the device runs below Android M, or if no screen handles the request.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ApplicationCleaner;
import offline.music.downloader.songs.musici.iplayer.music.util.OverlayPermissionHelper;

/**
 * A window-less step that asks for the "draw over other apps" permission of the floating player
 * (started from the player service through OverlayPermissionHelper.showPermissionGuide) and closes
 * when the user comes back from the system page.
 */
public class PermissionsActivity extends Activity {

    private static final int REQUEST_OVERLAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the settings page was already launched, so the activity only waits for its
        // result instead of opening it again.
        if (savedInstanceState != null) {
            return;
        }
        // Below API 23 there is no overlay-permission page to open, so the activity simply closes.
        if (OverlayPermissionHelper.getInstance().hasOverlayPermission(this) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        Toast.makeText(this, R.string.play_open_float_window_tips, Toast.LENGTH_LONG).show();
        try {
            // The "package:" URI points the system page at this app's own entry.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tracking runs for any return from the page. Neither the request code nor the result code
        // is checked.
        ApplicationCleaner.trackFloatPermissionEnabled();
        finish();
    }
}
