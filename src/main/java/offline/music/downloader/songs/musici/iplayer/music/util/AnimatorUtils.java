/*
 * Stops an Animator only when it is non-null and currently running; in every other case the call
 * does nothing.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.animation.Animator;

public class AnimatorUtils {
  public static void cancelAnimator(Animator animator) {
    if (null != animator && animator.isRunning()) {
      animator.cancel();
    }
  }
}
