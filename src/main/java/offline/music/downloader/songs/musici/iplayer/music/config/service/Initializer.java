/*
 * Contract for a component that performs setup work given an Android Context.
 */
package offline.music.downloader.songs.musici.iplayer.music.config.service;

import android.content.Context;

/**
 * <h3>Initializer</h3>
 * <p>
 * 初始化接口
 */
public interface Initializer {

    void init(Context context);
}
