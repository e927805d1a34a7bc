/*
 * Abstract Runnable base that holds a start and end range plus a public running flag.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

public abstract class BaseTask implements Runnable {
  public int start;
  public int end;
  public boolean running;

  public BaseTask(int start, int end) {
    this.start = start;
    this.end = end;
  }
}
