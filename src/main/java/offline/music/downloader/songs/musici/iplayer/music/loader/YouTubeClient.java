package offline.music.downloader.songs.musici.iplayer.music.loader;

import com.google.api.a.c.HttpRequest;
import com.google.api.a.c.HttpRequestInitializer;
import com.google.api.services.youtube.YouTube;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;

/**
 * 创建YouTube API客户端
 *
 */

public class YouTubeClient {

    /**
     * Builds a new client on each call; no instance is shared. Every request gets two headers
     * whose names come from string resources. One carries a fixed package string, the other the
     * getSignatureSha1 value for this app's package.
     */
    public static YouTube create() {
        return new YouTube.Builder(new com.google.api.a.c.b.e_2(), new com.google.api.a.d.a.a_2(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) {
                httpRequest.g().a(AppUtils.getAppContext().getString(R.string.head_set_xp), "YOUR_APP_PACKAGE_NAME");
                httpRequest.g().a(AppUtils.getAppContext().getString(R.string.head_set_xc), SystemUtils.getSignatureSha1(AppUtils.getAppContext().getPackageName(), AppUtils.getAppContext()));
            }
        })
                .setApplicationName("Free Music App")
                .build();
    }
}
