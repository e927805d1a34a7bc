/*
 * Manages one shared Android PresetReverb bound to an audio session, built from EqualizerSettings
 * by apply and then changed or read through static calls that do nothing, or report PRESET_NONE,
 * when no reverb exists.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.media.audiofx.PresetReverb;

import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;

public class ReverbHelper {
    private static PresetReverb reverb;

    public static void apply(int audioSessionId, EqualizerSettings equalizerSettings) {
        release();
        try {
            reverb = new PresetReverb(0, audioSessionId);
            // -1 in the settings means no saved choice and maps to preset 0; values above
            // PRESET_PLATE, the highest framework preset, skip setPreset and keep the framework
            // default.
            if (equalizerSettings.getReverbPreset() == -1) {
                reverb.setPreset((short) 0);
            } else {
                if (equalizerSettings.getReverbPreset() <= PresetReverb.PRESET_PLATE) {
                    reverb.setPreset(equalizerSettings.getReverbPreset());
                }
            }
            // The reverb follows the equalizer's enabled flag rather than having one of its own.
            reverb.setEnabled(equalizerSettings.isEqualizerEnabled());
        } catch (Exception ignored) {
        }
    }

    public static void release() {
        try {
            if (reverb != null) {
                reverb.release();
                reverb = null;
            }
        } catch (Exception ignored) {
        }
    }

    public static void setPreset(short preset) {
        if (reverb != null) {
            try {
                reverb.setPreset(preset);
            } catch (Exception ignored) {
            }
        }
    }

    public static short getPreset() {
        if (reverb == null) {
            return PresetReverb.PRESET_NONE;
        }
        try {
            // A framework failure is printed and falls through to PRESET_NONE below.
            return reverb.getPreset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return PresetReverb.PRESET_NONE;
    }

    public static void setEnabled(boolean enabled) {
        if (reverb != null) {
            try {
                reverb.setEnabled(enabled);
            } catch (Exception ignored) {
            }
        }
    }
}
