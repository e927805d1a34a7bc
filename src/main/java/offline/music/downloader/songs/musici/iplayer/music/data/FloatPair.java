/*
 * Mutable pair of floats with public fields and no constructor, so both values start at 0.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public class FloatPair {
    public float first;
    public float second;
}
