/*
 * The application entry point, which sets up shared services at process start and exposes activity
 * state from an AppStarter. onCreate does light setup in every process. It runs the heavy setup
 * (locale, cache migration, activity tracking, database, downloader, ads, local music scan,
 * preload actions) only in the main process, then starts AppsFlyer on a background thread.
 * AppsFlyer's install data decides whether native ads are enabled and whether the shield config is
 * preloaded. getCacheProxy creates one CacheProxy lazily, and the activity queries delegate to the
 * static AppStarter.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.android.common.log.Logger;
import com.android.business.application.BaseApplication;
import com.android.business.subscriber.SimpleSubscriber;
import com.android.business.analytics.EventTracker;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;
import java.util.Locale;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.config.AppConfig;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicScanner;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;
import offline.music.downloader.songs.musici.iplayer.music.settings.LanguageManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.TextFormatUtils;

public class HelloFreeMusicApplication extends BaseApplication {
    private static HelloFreeMusicApplication instance;
    /**
     * This tracker gets callbacks only after it is registered in the main process. In any other
     * process getCurrentActivity and getTopActivity return null and isForeground returns false.
     */
    private static AppStarter appStarter = new AppStarter();
    private static CacheProxy cacheProxy;

    @Override
    public String getAppName() {
        return "HelloFreeMusic";
    }

    public static HelloFreeMusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set early, so getInstance is non-null for anything that runs later in onCreate.
        HelloFreeMusicApplication.instance = this;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // PrefsHelper has to be initialised before the version check below reads from it.
        PrefsHelper.init(HelloFreeMusicApplication.instance);
        ScreenUtils.setContext(this);
        initBase();


        String processName = SystemUtils.getProcessName(this);
        // Only the process named after the package counts as the main one; an empty name from
        // SystemUtils counts as not main.
        boolean defaultProcess = !TextUtils.isEmpty(processName) && getPackageName().equals(processName);
        if (defaultProcess) {
            LanguageManager.getInstance().applyLocale(getApplicationContext());

            // The default of 7 means a fresh install with nothing stored skips the delete. A
            // stored 6, for example, deletes the cached request folder and stores 7, so the delete
            // runs once per upgrade.
            if (PrefsHelper.getInt("APP_VERSION_CODE", 7) != 7) {
                CoverPathResolver.deleteDir(new File(getCacheDir(), "/soundmusic/request/"));
                PrefsHelper.putInt("APP_VERSION_CODE", 7);
            }

            PreloadService.startAction(this, "INIT_APPLICATION");

            registerActivityLifecycleCallbacks(appStarter);

            DaoManager.getInstance().init(this);

            FileDownloader.setup(this);
            LikeDownloadEngine.getInstance();
            // The returned sizes are discarded.
            ScreenUtils.getScreenWidth();
            ScreenUtils.getScreenHeight();

            AdManager.getInstance().init(this);

            // Scanning needs storage read permission; without it, the scan is skipped at startup.
            if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                LocalMusicScanner.getInstance().refreshIfAllowed(getApplicationContext());
            }

            PreloadService.startAction(getApplicationContext(), "INIT_FILE_CACHE");

            NotifyStats.getInstance().cancelAll();
        }
        // This runs in every process, not only the main one. The single emitted value only
        // triggers initAppsFlyer off the main thread.
        Observable.just("")
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        HelloFreeMusicApplication.this.initAppsFlyer();
                    }
                });

        offline.music.downloader.songs.musici.iplayer.music.AppStarter.initializer.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new system language and country in AppConfig.defaultLocale. It then
        // reapplies the app's own locale when LanguageManager is not following the system one.
        AppConfig.defaultLocale.setLanguage(Locale.getDefault().getLanguage());
        AppConfig.defaultLocale.setCountry(Locale.getDefault().getCountry());
        if (!LanguageManager.getInstance().isSystemLocale()) {
            LanguageManager.getInstance().applyLocale(this);
        }
    }

    @Override
    public File getCacheDirectory() {
        return CoverPathResolver.getCacheDirectory(this);
    }

    private void initAppsFlyer() {
        // Each attribute name is compared with keys from TextFormatUtils.decryptValue. A matching
        // attribute sets the ad network string, sets the first-launch flag, stores CHANNEL and
        // sends a one-time REFERRER_ event, or stores AF_IS_FB.
        AppsFlyerLib.getInstance().init("", new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                String adNetWorks = "";
                // Stays true when no attribute reaches the first-launch branch.
                boolean isFirst = true;
                for (String attrName : conversionData.keySet()) {
                    Logger.log("AppsFlyerTest", "onInstallConversionDataLoaded attribute: " + attrName + " = " + conversionData.get(attrName));
                    if (TextFormatUtils.decryptValue("").equals(attrName)) {
                        adNetWorks = conversionData.get(attrName);
                    } else if (TextFormatUtils.decryptValue("").equals(attrName)) {
                        isFirst = Boolean.parseBoolean(conversionData.get(attrName));
                    } else if (TextFormatUtils.decryptValue("").equals(attrName)) {
                        PrefsHelper.putString("CHANNEL", conversionData.get(attrName));
                        // The REFERRER_ event is guarded by the first-open state in
                        // AppPreferences, which is marked done before the event is tracked.
                        if (AppPreferences.isFirstOpenApp()) {
                            AppPreferences.setFirstOpenDone();
                            EventTracker.track(getApplicationContext(), "REFERRER_" + conversionData.get(attrName));
                        }
                    } else if (TextFormatUtils.decryptValue("").equals(attrName)) {
                        try {
                            PrefsHelper.putBoolean("AF_IS_FB", Boolean.parseBoolean(conversionData.get(attrName)));
                        } catch (Exception e) {
                        }
                    }
                }
                // The network value chooses the native-ad setting: "Error" enables it, and a value
                // that matches no branch leaves the setting unchanged.
                if (TextFormatUtils.decryptValue("").equals(adNetWorks)) {
                    AdManager.setNativeEnabled(HelloFreeMusicApplication.this, true);
                } else if (TextFormatUtils.decryptValue("").equals(adNetWorks)) {
                    AdManager.setNativeEnabled(HelloFreeMusicApplication.this, false);
                } else if ("Error".equals(adNetWorks)) {
                    AdManager.setNativeEnabled(HelloFreeMusicApplication.this, true);
                }
                Logger.log("nav_path", "isFirst: " + isFirst);
                // The shield config is preloaded only on a first launch where native ads end up
                // disabled.
                if (isFirst && !AdManager.isNativeEnabled(HelloFreeMusicApplication.this)) {
                    PreloadService.startAction(getApplicationContext(), "INIT_SHIELD_CONFIG");
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        });
        AppsFlyerLib.getInstance().startTracking(this);
    }

    public int getActivityCount() {
        // Counts non-ad activities that have been created and not yet destroyed.
        return appStarter.getActivityCount();
    }

    public boolean isForeground() {
        return appStarter.isForeground();
    }

    public Activity getCurrentActivity() {
        return appStarter.getCurrentActivity();
    }

    /** The proxy that caches streamed audio in the cache directory. */
    public static synchronized CacheProxy getCacheProxy(Context context) {
        if (cacheProxy == null) {
            // Built once from the application context's cache directory; later calls return the
            // same object and ignore their context argument.
            cacheProxy = new CacheProxy(CoverPathResolver.getCacheDirectory(context.getApplicationContext()));
        }
        return cacheProxy;
    }

    /** An ad was clicked: leaving for it does not count as leaving the app. */
    public void onAdClicked() {
        // Consumed by the next onActivityStopped, which then skips the leave-app handling one
        // time.
        AppStarter.skipStop = true;
    }

    public Activity getTopActivity() {
        return appStarter.getTopActivity();
    }

    public void finishAdActivities() {
        appStarter.finishAdActivities();
    }
}
