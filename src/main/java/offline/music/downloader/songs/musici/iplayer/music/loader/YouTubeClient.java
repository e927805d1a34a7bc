/*
 * Builds a new YouTube Data API client on the JDK HTTP transport with Gson parsing. Its
 * initializer adds two headers to every request, named by string resources: one carries a fixed
 * string and the other the signature value SystemUtils returns for the installed package. The root
 * URL comes from the youtube.api.url system property, or else the public Google APIs root.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;

/**
 * 创建YouTube API客户端
 *
 */

public class YouTubeClient {

    public static YouTube create() {
        return new YouTube.Builder(new NetHttpTransport(), new GsonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) {
                httpRequest.getHeaders().set(AppUtils.getAppContext().getString(R.string.head_set_xp), "YOUR_APP_PACKAGE_NAME");
                httpRequest.getHeaders().set(AppUtils.getAppContext().getString(R.string.head_set_xc), SystemUtils.getSignatureSha1(AppUtils.getAppContext().getPackageName(), AppUtils.getAppContext()));
            }
        })
                .setRootUrl(System.getProperty("youtube.api.url", "https://www.googleapis.com/"))
                .setApplicationName("Free Music App")
                .build();
    }
}
