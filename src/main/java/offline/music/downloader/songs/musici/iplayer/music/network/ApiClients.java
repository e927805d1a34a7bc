/*
 * Builds and memoizes the Retrofit MusicService instances, one per static field, each created on
 * first request under the class lock and reused afterwards. Every client has 15-second connect and
 * read timeouts and runs ParamsInterceptor before logging. They differ in base URL, call adapter,
 * logging level and caching. Base URLs are read from system properties only when an instance is
 * created, so a later property change does not affect it. The two variants that take a context
 * keep responses in a 10 MiB disk cache (10 * 1024 * 1024 = 10,485,760 bytes) under the app cache
 * directory.
 */
package offline.music.downloader.songs.musici.iplayer.music.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.net.AppHelper;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.interceptor.ParamsInterceptor;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;

public class ApiClients {
    private static MusicService apiDefault;
    private static MusicService apiSecondary;
    private static MusicService cachedApi;
    private static MusicService contextCachedApi;
    private static MusicService mirrorApi;

    /**
     * The context is used only on the first call, to locate the cache directory, and later calls
     * ignore it. This cache directory is the same one getContextCachedApi uses.
     */
    public static synchronized MusicService getCachedApi(Context context) {
        if (cachedApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ParamsInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .cache(new Cache(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .build();
                    // This base URL gets an extra path segment appended, so relative MusicService
                    // paths resolve beneath it. Paths that begin with a slash resolve from the
                    // host root instead.
                    Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(AppHelper.getInstance()).baseUrl(System.getProperty("music.api.url", "http://www.music-api.example/") + "api/freemusicapp/").addConverterFactory(GsonConverterFactory.create()).client(client).build();

            cachedApi = retrofit.create(MusicService.class);
        }
        return cachedApi;
    }


    /**
     * Returns the mirror instance, built from its own system property and distinct from
     * getApiNoCache. BASIC logging records the request and response lines.
     */
    public static synchronized MusicService getApi() {
        if (mirrorApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ParamsInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .build();
                    Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(AppHelper.getInstance()).baseUrl(System.getProperty("music.mirror.url", "http://www.music-mirror.example/")).addConverterFactory(GsonConverterFactory.create()).client(client).build();

            mirrorApi = retrofit.create(MusicService.class);
        }
        return mirrorApi;
    }

    /**
     * This is the only variant wired to CacheInterceptor and the only one using the standard
     * RxJava call adapter instead of AppHelper's. The interceptor is registered twice: as an
     * application interceptor it rewrites requests when offline, and as a network interceptor it
     * rewrites response headers before they reach the cache.
     */
    public static synchronized MusicService getContextCachedApi(Context context) {
        if (contextCachedApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ParamsInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new CacheInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor(context))
                    .cache(new Cache(new File(context.getCacheDir(), "/soundmusic/request/"), 10 * 1024 * 1024))
                    .build();
            contextCachedApi = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(System.getProperty("music.api.url", "http://www.music-api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(MusicService.class);
        }
        return contextCachedApi;
    }

    /**
     * No cache is configured, so every call goes to the network.
     */
    public static synchronized MusicService getApiNoCache() {
        if (apiDefault == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ParamsInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();
                    Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(AppHelper.getInstance()).baseUrl(System.getProperty("music.api.url", "http://www.music-api.example/")).addConverterFactory(GsonConverterFactory.create()).client(client).build();

            apiDefault = retrofit.create(MusicService.class);
        }
        return apiDefault;
    }

    /**
     * Configured identically to getApiNoCache but held in a separate field, so the two never share
     * an OkHttp client.
     */
    public static synchronized MusicService getFallbackApi() {
        if (apiSecondary == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new ParamsInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();
                    Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(AppHelper.getInstance()).baseUrl(System.getProperty("music.api.url", "http://www.music-api.example/")).addConverterFactory(GsonConverterFactory.create()).client(client).build();

            apiSecondary = retrofit.create(MusicService.class);
        }
        return apiSecondary;
    }

    /**
     * Holds the context only to check connectivity on each request.
     */
    private static class CacheInterceptor implements Interceptor {
        private Context context;

        public CacheInterceptor(Context context) {
            this.context = context;
        }

        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // When offline, answer only from the cache, accepting entries up to a week stale.
            if (!NetworkUtils.isConnected(this.context)) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                request = request.newBuilder().cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build()).build();
            }
            Response response = chain.proceed(request);
            // The response's caching follows the request's Cache-Control, which for MusicService
            // methods comes from their @Headers annotation. For example, a request carrying
            // max-age=600 yields a response the cache may keep for ten minutes.
            String cacheControl = request.cacheControl().toString();
            // A request with no Cache-Control gets one day, 86400 seconds = 24 × 3600, replacing
            // whatever caching headers the server sent.
            if (TextUtils.isEmpty(cacheControl)) {
                cacheControl = "public, max-age=86400";
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl)
                        .build();
            }
            return response.newBuilder()
                    .addHeader("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
