/*
 * Serializable holder of the user's audio effect choices: band slider values (five by default), a
 * preset position, reverb preset, bass and virtualizer strengths, and an enabled flag, which the
 * effect helpers read when they apply settings.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer.model;

import java.io.Serializable;

public class EqualizerSettings implements Serializable {

    float[] seekbarpos = new float[5];
    short presetPos = 1;
    short reverbPreset = -1;
    short bassStrength = -1;
    short virtualStrength = -1;
    private boolean isEqualizerEnabled = false;

    /**
     * The constructor overrides the presetPos field default with 0, so new settings start with
     * custom band levels instead of a preset; -1 in the three other fields means nothing chosen
     * yet.
     */
    public EqualizerSettings() {
        reverbPreset = -1;
        bassStrength = -1;
        virtualStrength = -1;

        presetPos = 0;
    }

    public boolean isEqualizerEnabled() {
        return isEqualizerEnabled;
    }

    public void setEqualizerEnabled(boolean equalizerEnabled) {
        isEqualizerEnabled = equalizerEnabled;
    }

    /**
     * Returns the live array, so writes by the caller change these settings directly.
     */
    public float[] getSeekBarPositions() {
        return this.seekbarpos;
    }

    public short getVirtualStrength() {
        return this.virtualStrength;
    }

    public void setVirtualStrength(short virtualStrength) {
        this.virtualStrength = virtualStrength;
    }

    public void setSeekBarPositions(float[] bandlevels) {
        this.seekbarpos = bandlevels;
    }

    public short getPresetPosition() {
        return this.presetPos;
    }

    public void setPresetPosition(short presetPos) {
        this.presetPos = presetPos;
    }

    public short getReverbPreset() {
        return this.reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    public short getBassStrength() {
        return this.bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }
}
