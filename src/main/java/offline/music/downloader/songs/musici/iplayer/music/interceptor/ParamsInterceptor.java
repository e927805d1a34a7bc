package offline.music.downloader.songs.musici.iplayer.music.interceptor;

import android.content.Context;

import com.android.business.util.HashUtils;

import e.aa;
import e.ac;
import e.u;

import java.io.IOException;

import offline.music.downloader.songs.musici.iplayer.music.settings.LanguageManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * Runs on every request in the chain and rebuilds it with four fixed keys: "lang", "sub-id",
 * "app-version-code" and "application-name".
 */
public class ParamsInterceptor implements u {

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();

        Context appContext = AppUtils.getAppContext();

        // HashUtils is initialised on every call, always before getVersionCode reads from it
        // further down.
        HashUtils.init(HashUtils.getHash(appContext));

        String packageName = appContext.getPackageName();

        return chain.a(request
                .e()
                .b("lang", LanguageManager.getInstance().getSavedLanguage())
                .b("sub-id", String.valueOf(9))
                .b("app-version-code", String.valueOf(HashUtils.getVersionCode(appContext, packageName)))
                .b("application-name", "freemusicapp")
                .a());
    }
}
