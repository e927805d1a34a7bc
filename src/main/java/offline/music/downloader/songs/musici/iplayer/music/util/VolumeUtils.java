/*
 * Reads the maximum and current volume of the music stream and sets it, showing the system volume
 * UI on each set. Values are the stream's own index steps, from 0 up to getMaxVolume.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.media.AudioManager;

public class VolumeUtils {
  public static int getMaxVolume(AudioManager audioManager) {
    return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  public static int getCurrentVolume(AudioManager audioManager) {
    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  public static void setVolume(AudioManager audioManager, int value) {
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
        AudioManager.FLAG_SHOW_UI);
  }
}
