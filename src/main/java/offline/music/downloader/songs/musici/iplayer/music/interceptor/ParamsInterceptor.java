/*
 * Adds fixed identification headers to each outgoing OkHttp request: the saved language's short
 * code, a sub-id, the app's version code and an application name. Before building them, every call
 * re-initialises HashUtils from the app context. The chain then proceeds with the rebuilt request.
 */
package offline.music.downloader.songs.musici.iplayer.music.interceptor;

import android.content.Context;

import com.android.business.util.HashUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import offline.music.downloader.songs.musici.iplayer.music.settings.LanguageManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Context appContext = AppUtils.getAppContext();

        HashUtils.init(HashUtils.getHash(appContext));

        String packageName = appContext.getPackageName();

        // Request.Builder.header() replaces any value already set under the same name, so a
        // caller's own lang or sub-id header is overwritten rather than duplicated.
        return chain.proceed(request
                .newBuilder()
                .header("lang", LanguageManager.getInstance().getSavedLanguage().getShortLanguage())
                .header("sub-id", String.valueOf(9))
                .header("app-version-code", String.valueOf(HashUtils.getVersionCode(appContext, packageName)))
                .header("application-name", "freemusicapp")
                .build());
    }
}
