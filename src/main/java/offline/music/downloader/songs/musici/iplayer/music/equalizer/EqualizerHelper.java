/*
 * Keeps one process-wide Android Equalizer in a static field and exposes its bands, presets and
 * enabled state through static calls. apply must run first: it releases any earlier instance,
 * binds a new one to the given audio session and loads either a preset or per-band levels from
 * EqualizerSettings. The other methods work on that shared instance and return a fallback (0,
 * null, an empty string or 1) when none exists or the framework call throws.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.media.audiofx.Equalizer;

import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;

public class EqualizerHelper {
    /**
     * Shared by all callers; null before apply, after release, or when construction in apply
     * fails.
     */
    private static Equalizer equalizer;
    private static short currentPreset;

    public static void apply(int audioSessionId,
                             EqualizerSettings equalizerSettings) {
        // Releasing first means a second apply for another session never leaves the old effect
        // attached; if the constructor below then throws, the field stays null.
        release();
        try {
            // Priority 0 is passed to the framework constructor; a null settings object throws on
            // the next line, leaving the new effect created but unconfigured.
            equalizer = new Equalizer(0, audioSessionId);
            currentPreset = equalizerSettings.getPresetPosition();
            // preset position 0 means custom band levels, otherwise it is the preset index plus one
            if (currentPreset > 0 && currentPreset <= equalizer.getNumberOfPresets()) {
                usePreset((short) (currentPreset - 1));
            } else {
                // Each device band takes the matching entry of the saved slider array, cast from
                // float to short millibels by truncation, e.g. 299.9f becomes 299; an array
                // shorter than the band count throws, which ends apply in the catch before
                // setEnabled runs.
                for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                    final short equalizerBandIndex = i;
                    setBandLevel(equalizerBandIndex, (short) equalizerSettings.getSeekBarPositions()[equalizerBandIndex]);
                }
            }
            equalizer.setEnabled(equalizerSettings.isEqualizerEnabled());
        } catch (Exception ignored) {
        }
    }

    public static void release() {
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
        } catch (Exception ignored) {
        }
    }

    public static short[] getBandLevelRange() {
        try {
            return equalizer != null ? equalizer.getBandLevelRange() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static short getMaxLevel() {
        try {
            final short[] bandLevelRange = getBandLevelRange();
            // Index 1 of the framework range is the maximum and index 0 the minimum; both getters
            // return 0 when no equalizer exists.
            return bandLevelRange != null ? bandLevelRange[1] : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static short getMinLevel() {
        try {
            final short[] bandLevelRange = getBandLevelRange();
            return bandLevelRange != null ? bandLevelRange[0] : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static String getPresetName(short preset) {
        if (equalizer == null) {
            return "";
        }
        String res = "";
        try {
            res = equalizer.getPresetName(preset);
        } catch (Exception ignored) {
        }
        return res;
    }

    public static short getBandLevel(short band) {
        if (equalizer == null) {
            return 0;
        }
        short result = 0;
        try {
            result = equalizer.getBandLevel(band);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void setEnabled(boolean enabled) {
        try {
            if (equalizer != null) {
                equalizer.setEnabled(enabled);
            }
        } catch (Exception ignored) {
        }
    }

    public static void setBandLevel(short band, short level) {
        try {
            if (equalizer != null) {
                equalizer.setBandLevel(band, level);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Negative indexes are ignored rather than passed on; currentPreset is updated before the
     * framework call, so it changes even if usePreset then throws.
     */
    public static void usePreset(short preset) {
        if (equalizer == null || preset < 0) {
            return;
        }
        try {
            currentPreset = preset;
            equalizer.usePreset(preset);
        } catch (Exception ignored) {
        }
    }

    public static short getNumberOfPresets() {
        try {
            return equalizer != null ? equalizer.getNumberOfPresets() : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static short getNumberOfBands() {
        try {
            return equalizer != null ? equalizer.getNumberOfBands() : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static int getCenterFreq(short band) {
        try {
            return equalizer != null ? equalizer.getCenterFreq(band) : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static short getCurrentPreset() {
        try {
            // With no equalizer or on failure this reports 1, not 0 as the other getters do.
            return equalizer != null ? equalizer.getCurrentPreset() : 1;
        } catch (Exception ignored) {
            return 1;
        }
    }
}
