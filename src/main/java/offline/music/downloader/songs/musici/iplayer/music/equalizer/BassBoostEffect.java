/*
 * Holds one process-wide BassBoost effect in a static field and lets other code create, adjust,
 * switch and free it. apply must run first to attach the effect to an audio session. Until then,
 * and after release, setStrength and setEnabled do nothing and getStrength returns 0. Every
 * exception is swallowed, so a failure inside apply can leave the field null or only partly
 * configured.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.media.audiofx.BassBoost;

import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;

public class BassBoostEffect {

  private static BassBoost bassBoost;

  public static void apply(int audioSessionId, EqualizerSettings settings) {
    // Frees the effect from any earlier session first, so a repeated apply does not keep the old
    // native effect alive.
    release();

    try {
      bassBoost = new BassBoost(0, audioSessionId);
      BassBoost.Settings bassboostSettingTemp = bassBoost.getProperties();
      // Makes an editable Settings copy by round-tripping the current properties through their
      // string form.
      BassBoost.Settings bassboostSetting = new BassBoost.Settings(
          bassboostSettingTemp.toString());
      // A stored strength of -1 counts as unset and maps to 0; for example, -1 gives strength 0
      // and 600 gives 600.
      if (settings.getBassStrength() == -1) {
        bassboostSetting.strength = 0;
      } else {
        bassboostSetting.strength = settings.getBassStrength();
      }
      bassBoost.setProperties(bassboostSetting);

      if (settings.getBassStrength() != -1) {
        bassBoost.setStrength(settings.getBassStrength());
      }
      bassBoost.setEnabled(settings.isEqualizerEnabled());
    } catch (Exception e) {
    }
  }

  public static void release() {
    try {
      if (bassBoost != null) {
        bassBoost.release();
        bassBoost = null;
      }
    } catch (Exception e) {
    }
  }

  public static void setStrength(short strength) {
    // Returns silently when apply has not run or the device cannot change strength.
    if (bassBoost == null || !bassBoost.getStrengthSupported()) {
      return;
    }

    if (strength < 0) {
      return;
    }

    try {
      bassBoost.setStrength(strength);
    } catch (final Exception e) {
    }
  }

  public static int getStrength() {
    if (bassBoost == null) {
      return 0;
    }
    try {
      return bassBoost.getRoundedStrength();
    } catch (final Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  public static void setEnabled(boolean enable) {
    if (bassBoost != null) {
      try {
        bassBoost.setEnabled(enable);
      } catch (Exception ignore) { }
    }
  }
}
