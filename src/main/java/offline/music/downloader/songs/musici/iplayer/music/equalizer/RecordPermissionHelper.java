/*
 * Requests record-audio permission for the equalizer screen and reports the outcome to fragment
 * callbacks, using request code 2 for both the request and the result check. A grant turns the
 * switch on. A denial shows the settings dialog when no rationale should be shown, such as after
 * the user chose not to be asked again, and the rationale dialog otherwise.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import permissions.dispatcher.PermissionUtils;

final class RecordPermissionHelper {

  private static final String[] recordAudioPermission = {"android.permission.RECORD_AUDIO"};

  static void requestPermission(EqualizerFragment fragment) {
    // If permission is already held, the system prompt is skipped and the grant callback is called
    // directly.
    if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), recordAudioPermission)) {
      fragment.onRecordPermissionGranted();
    } else {
      fragment.requestPermissions(recordAudioPermission, 2);
    }
  }

  static void handlePermissionResult(EqualizerFragment fragment, int requestCode,
      int[] grantResults) {
    if (requestCode == 2) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        fragment.onRecordPermissionGranted();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(
            fragment, recordAudioPermission)) {
          fragment.showPermissionSettingsDialog();
        } else {
          fragment.showPermissionRationale();
        }
      }
    }
  }
}
