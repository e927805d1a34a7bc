/*
 * Manages one shared Android Virtualizer for an audio session: apply rebuilds it from
 * EqualizerSettings, and the other static calls adjust or read it, doing nothing or returning 0
 * when no virtualizer exists or a call throws.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.media.audiofx.Virtualizer;

import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;

public class VirtualizerHelper {
    private static Virtualizer virtualizer;

    public static void apply(int audioSessionId, EqualizerSettings equalizerSettings) {
        release();
        try {
            virtualizer = new Virtualizer(0, audioSessionId);
            // On devices without strength support the effect is created but neither given a
            // strength nor enabled.
            if (virtualizer.getStrengthSupported()) {
                // -1 means no saved strength and becomes 0; values above 1000, the top of the
                // framework's 0 to 1000 scale, are skipped and keep the default.
                if (equalizerSettings.getVirtualStrength() == -1) {
                    virtualizer.setStrength((short) 0);
                } else {
                    if (equalizerSettings.getVirtualStrength() <= 1000) {
                        virtualizer.setStrength(equalizerSettings.getVirtualStrength());
                    }
                }
                virtualizer.setEnabled(equalizerSettings.isEqualizerEnabled());
            }
        } catch (Exception ignored) {
        }
    }

    public static void release() {
        try {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
        } catch (Exception ignored) {
        }
    }

    public static void setStrength(short strength) {
        // Negative strengths are dropped here, so -1 from the settings cannot reach the framework
        // through this path.
        if (virtualizer != null && virtualizer.getStrengthSupported() && strength >= 0) {
            try {
                virtualizer.setStrength(strength);
            } catch (Exception ignored) {
            }
        }
    }

    public static short getRoundedStrength() {
        if (virtualizer == null) {
            return 0;
        }
        try {
            return virtualizer.getRoundedStrength();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setEnabled(boolean enabled) {
        if (virtualizer != null) {
            try {
                virtualizer.setEnabled(enabled);
            } catch (Exception ignored) {
            }
        }
    }
}
