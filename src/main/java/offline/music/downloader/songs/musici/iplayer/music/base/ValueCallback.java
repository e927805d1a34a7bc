package offline.music.downloader.songs.musici.iplayer.music.base;

/**
 * 用来回调值
 */
public interface ValueCallback<T> {

    /**
     * 接收一个值
     *
     * @param value value
     */
    void setPresenter(T value);
}
