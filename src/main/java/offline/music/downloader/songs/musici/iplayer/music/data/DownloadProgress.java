/*
 * The two counts go to IntPair's constructor; name is a public field that any holder can change.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

/**
 * Finished and total download counts, with the title of the song now downloading.
 */
public class DownloadProgress extends IntPair {
    public String name;

    public DownloadProgress(int first, int second, String name) {
        super(first, second);
        this.name = name;
    }
}
