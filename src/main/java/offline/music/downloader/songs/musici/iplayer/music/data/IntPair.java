/*
 * Mutable pair of ints: the constructor sets both, and they can be changed later through the
 * public fields.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second ) {
        this.first = first;
        this.second = second;
    }
}
