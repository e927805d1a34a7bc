package offline.music.downloader.songs.musici.iplayer.music.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.android.business.analytics.EventTracker;
import com.android.business.local.BlockUserChecker;
import com.android.business.local.FileCacheManager;
import com.android.business.local.InstalledApps;
import com.android.business.local.model.AppInfo;
import com.android.business.local.model.CacheEntry;
import com.android.business.local.model.FileCacheKeys;
import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.ads.AdIdManager;
import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.data.DataListResponse;
import offline.music.downloader.songs.musici.iplayer.music.data.DownloadItem;
import offline.music.downloader.songs.musici.iplayer.music.data.FreezeTimeConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.IpModel;
import offline.music.downloader.songs.musici.iplayer.music.data.RateConfig;
import offline.music.downloader.songs.musici.iplayer.music.data.VersionInfo;
import offline.music.downloader.songs.musici.iplayer.music.event.StateHolder;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScoreHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ShieldManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.NetworkChangeTracker;

/**
 * Runs one-off startup and config tasks queued through startAction. Results go to preferences, the
 * file cache and StateHolder events, and most requests finish after onHandleWork returns.
 */
public class PreloadService extends JobIntentService {
    /**
     * Set at construction, so refreshConfig(false) on a new instance does nothing until 30 minutes
     * have passed.
     */
    private long lastRefreshTime;

    public PreloadService() {
        this.lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Unknown or null actions fall through and do nothing.
        String action = intent.getAction();
        if ("INIT_APPLICATION".equals(action)) {
            startProtectServices();
            refreshConfig(true);
        } else if ("INIT_SHIELD_CONFIG".equals(action)) {
            loadShieldConfig();
        } else if ("INIT_SPLASH".equals(action)) {
            loadVersionConfig();
            fetchHotWords();
            loadShieldConfig();
            refreshConfig(false);
        } else if ("UPDATE_CONTROL".equals(action)) {
            refreshConfig(true);
        } else if ("SAVE_FILE_CACHE".equals(action)) {
            persistFileCache(FileCacheKeys.CONFIG_CACHE);
        } else if ("INIT_FILE_CACHE".equals(action)) {
            initFileCache();
        }
    }

    public static void startAction(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        // JobIntentService requires every enqueue for one class to use the same job id, so keep
        // this value unchanged.
        enqueueWork(context, PreloadService.class, 1048577, intent);
    }

    private void checkUserInfo() {
        // Once a country change is latched it stays set, and the lookup is never made again.
        if (AppPreferences.isCountryChanged()) return;
        // Responses without a country code are dropped by the filter, so the stored code stays as
        // it is.
        ApiClients.getContextCachedApi(AppUtils.getAppContext()).fetchCountryCode(7).filter(new Func1<IpModel, Boolean>() {
            public Boolean call(IpModel ipModel) {
                if (ipModel == null) {
                    return Boolean.valueOf(false);
                }
                if (ipModel.getResult() == null) {
                    return Boolean.valueOf(false);
                }
                if (ipModel.getResult().getCountryCode() != null) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<IpModel>() {
            @Override
            public void onNext(IpModel ipData) {
                super.onNext(ipData);
                String onlineCountry = ipData.getResult().getCountryCode();
                // On a change the new code is not stored; the latch and the StateHolder event are
                // the only record.
                if (NetworkChangeTracker.isValueChanged(AppPreferences.getCountryCode(), onlineCountry)) {
                    AppPreferences.markCountryChanged();
                    EventBus.getDefault().post(new StateHolder());
                    return;
                }
                AppPreferences.setCountryCode(onlineCountry);
            }
        });
    }

    private void checkInstalledApps() {
        // A state of 1 skips the request for good; otherwise it is retried on each shield check.
        if (AppPreferences.getPackageConfigState() == 1) return;
        ApiClients.getCachedApi(this).fetchAppsMusic().map(new Func1<ApiResponse<List<String>>, Boolean>() {
            public Boolean matchesInstalledApps(ApiResponse<List<String>> response) {
                // Returning null here makes onNext skip the update, so a failed request leaves the
                // state unset and it is retried.
                if (response == null || response.getCode() != 200) {
                    return null;
                }
                List<String> remotePackages = response.getData();
                List<AppInfo> localApps = InstalledApps.getInstalledApps(PreloadService.this.getPackageManager());
                if (!(localApps == null || remotePackages == null)) {
                    for (AppInfo app : localApps) {
                        if (remotePackages.contains(app.getPackageName())) {
                            return Boolean.valueOf(true);
                        }
                    }
                }
                return Boolean.valueOf(false);
            }

            @Override
            public Boolean call(ApiResponse<List<String>> response) {
                return this.matchesInstalledApps(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshEventSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean enabled) {
                super.onNext(enabled);
                // Only a match posts StateHolder; a miss is stored without an event.
                if (enabled != null) {
                    AppPreferences.setPackageConfigState(enabled.booleanValue());
                    if (enabled) {
                        EventBus.getDefault().post(new StateHolder());
                    }
                }
            }
        });
    }

    private void persistFileCache(String path) {
        // Without write permission the filter drops the item and nothing is written.
        Observable.just((Object) null).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }).observeOn(Schedulers.io()).subscribe(new SimpleSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                if (FileCacheKeys.CONFIG_CACHE.equals(path)) {
                    FileCacheManager fileCacheWrapper = FileCacheManager.getInstance();
                    // An entry is written only while downloads are shielded, and an existing entry
                    // is refreshed rather than overwritten. The first stored values therefore
                    // persist.
                    if (AppPreferences.isDownloadShielded()) {
                        // 不存在缓存记录，创建新的缓存
                        if (!fileCacheWrapper.contains(path)) {
                            // The "200" code is what initFileCache checks before trusting an
                            // entry.
                            fileCacheWrapper.save(path, new CacheEntry("200", AdManager.isNativeEnabled(AppUtils.getAppContext()), PrefsHelper.getBoolean("REAL_PLAYER_PASS", false)));
                        } else {
                            fileCacheWrapper.refresh(path);
                        }
                    }
                }
            }
        });
    }

    private void initFileCache() {
        // Returning before the flag below is cleared means the first check runs again once
        // permission is granted.
        if (!PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;

        Observable.just((Object) null).observeOn(Schedulers.io()).subscribe(new SimpleSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Runs at most once per install: the flag is cleared at the end whether or not a
                // cache entry was found.
                if (PrefsHelper.getBoolean("FILE_CACHE_FIRST_CHECK", true)) {
                    boolean needUpdate = false;
                    boolean passMovie = false;
                    CacheEntry cache = (CacheEntry) FileCacheManager.getInstance().get(FileCacheKeys.CONFIG_CACHE);
                    if (cache != null && TextUtils.equals("200", cache.getCode())) {
                        // needUpdate is true only when the cached entry has native ads off, so the
                        // call below always writes false.
                        needUpdate = !cache.isNativeEnabled();
                        passMovie = cache.isPlayerPass();
                        // 更新状态
                        if (needUpdate)
                            AdManager.setNativeEnabled(AppUtils.getAppContext(), cache.isNativeEnabled());
                        if (passMovie)
                            PrefsHelper.putBoolean("REAL_PLAYER_PASS", true);
                    }
                    //检测是否黑名单渠道用户
                    boolean isBlockUser = BlockUserChecker.isBlockUser(getApplicationContext());
                    if (isBlockUser) {
                        AdManager.setNativeEnabled(AppUtils.getAppContext(), false);
                        PrefsHelper.putString("CHANNEL", "import_media_source");
                    }
                    // Only a change from the cache or a blocked channel triggers a shield reload
                    // and a forced refresh.
                    if (needUpdate || passMovie || isBlockUser) {
                        loadShieldConfig();
                        // The delay does not wait for the asynchronous shield check to finish; it
                        // only defers the forced refresh by 500 ms.
                        Observable.just("").delay(500, TimeUnit.MILLISECONDS).subscribe(new SimpleSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                refreshConfig(true);
                            }
                        });
                    }
                    PrefsHelper.putBoolean("FILE_CACHE_FIRST_CHECK", false);
                }
            }
        });
    }


    private void startProtectServices() {
        // From API 24 the repeating job replaces ProtectService as the keep-alive path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PlayService.startWithAction(this, "");
            scheduleJob();
        } else {
            PlayService.startWithAction(this, "offline.music.downloader.songs.musici.iplayer.music.ACTION_PROTECT_SERVICE");
            ProtectService.startProtect(this);
        }
    }

    @TargetApi(21)
    private class AlarmJobScheduler {
        public void scheduleAlarm() {
            JobScheduler jobScheduler = (JobScheduler) AppUtils.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is reused, so scheduling again replaces a pending job instead of adding
            // another.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(AppUtils.getAppContext(), AlarmJobService.class));
            // 1,500,000 ms is 25 minutes minimum latency; the deadline below is 1,800,000 ms, or
            // 30 minutes.
            builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1500000L));
            builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(1800000L));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setRequiredNetworkType(3);
            }
            // 10 minutes initial backoff for retries.
            builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10L), 0);
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
            }
        }
    }

    private void scheduleJob() {
        new AlarmJobScheduler().scheduleAlarm();
    }

    private void loadShieldConfig() {
        // The result arrives later; the three calls after this subscription start right away and
        // do not wait for it.
        ShieldManager.getInstance().checkDownloadEnabled(getApplicationContext()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshEventSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    ShieldManager.getInstance().checkShieldDownload(getApplicationContext());
                } else {
                    // Disabling downloads is stored and broadcast here, while the enabled branch
                    // defers to ShieldManager.
                    PrefsHelper.putBoolean("DOWN_ENABLE", false);
                    EventBus.getDefault().post(new StateHolder());
                }
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
            }
        });
        ShieldManager.getInstance().syncIpLibStatus();
        checkInstalledApps();
        checkUserInfo();
    }

    private void loadVersionConfig() {
        ApiClients.getCachedApi(getApplicationContext()).fetchMusicUpdate(7).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new RefreshEventSubscriber<ApiResponse<VersionInfo>>() {
            @Override
            public void onNext(ApiResponse<VersionInfo> res) {
                super.onNext(res);
                if (res != null && res.getCode() == 200) {
                    VersionInfo vInfo = res.getData();
                    if (vInfo != null) {
                        PrefsHelper.putInt("last_version", vInfo.getLatestVersion());
                        PrefsHelper.putInt("force_version", vInfo.getForceVersion());
                        PrefsHelper.putInt("mild_version", vInfo.getMildVersion());
                        PrefsHelper.putString("PACKAGE_NAME", vInfo.getPath());
                        List<String> keys = vInfo.getYoutubeDataApis();
                        // A missing or empty key list keeps the previously saved keys.
                        if (!(keys == null || keys.size() == 0)) {
                            AppPreferences.setYoutubeApiConfig(keys);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
            }
        });
    }

    public void fetchInAppPlayerConfig() {
        // Skipped entirely while downloads are shielded.
        if (AppPreferences.isDownloadShielded()) return;
        // Sends 1 once the flag has been set; this method never clears that flag, so it stays set
        // after one positive reply.
        ApiClients.getContextCachedApi(getApplicationContext()).fetchPlayJumpShield(PrefsHelper.getBoolean("USE_IN_APP_PLAYER_FLAG", false) ? 1 : 0).map(new Func1<ApiResponse<Boolean>, Void>() {
            public Void applyInAppPlayerFlag(ApiResponse<Boolean> response) {
                if (response != null && response.getCode() == 200) {
                    if (response.getData().booleanValue()) {
                        PrefsHelper.putBoolean("USE_IN_APP_PLAYER", true);
                        PrefsHelper.putBoolean("USE_IN_APP_PLAYER_FLAG", true);
                    } else {
                        // A negative reply turns the player off but keeps USE_IN_APP_PLAYER_FLAG
                        // as it was.
                        PrefsHelper.putBoolean("USE_IN_APP_PLAYER", false);
                    }
                }
                return null;
            }

            @Override
            public Void call(ApiResponse<Boolean> response) {
                return this.applyInAppPlayerFlag(response);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RefreshEventSubscriber<Void>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                EventTracker.logEvent(getApplicationContext(), "config_play_faild");
            }
        });
    }

    private void fetchHotWords() {
        ApiClients.getContextCachedApi(getApplicationContext()).fetchHotTerms(7).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new RefreshEventSubscriber<ApiResponse<String>>() {
            @Override
            public void onNext(ApiResponse<String> response) {
                super.onNext(response);
                // Only a 200 response with non-empty data replaces the stored words; otherwise the
                // previous value is kept.
                if (response != null && response.getCode() == 200) {
                    String words = response.getData();
                    if (!TextUtils.isEmpty(words)) {
                        try {
                            String[] strings = words.split(",");
                            if (strings.length > 0) {
                                PrefsHelper.putString("HOT_WORD_DATA", words);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        EventTracker.logEventDetail(getApplicationContext(), "hotword_api\u6570\u636e\u4e3a\u7a7a", "\u8bf7\u6c42\u7ed3\u679c", "\u6570\u636e\u4e3a\u7a7a");
                    }
                }
                // This event is logged for every response, including successful ones, with the
                // response code in its name.
                if (response == null) {
                    EventTracker.logEventDetail(getApplicationContext(), "hotword_api\u54cd\u5e94\u4e3a\u7a7a", "\u8bf7\u6c42\u7ed3\u679c", "\u54cd\u5e94\u4e3a\u7a7a");
                } else {
                    EventTracker.logEventDetail(getApplicationContext(), "hotword_api\u8fd4\u56decode_" + response.getCode(), "\u8bf7\u6c42\u7ed3\u679c", String.format(Locale.ENGLISH, "%s%d", "\u8fd4\u56decode_", response.getCode()));
                }
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                EventTracker.logEventDetail(getApplicationContext(), "hotword_api" + th.getMessage(), "\u8bf7\u6c42\u7ed3\u679c", th.getMessage());
            }
        });
        // Logged when the request is made, before any response, so it counts attempts.
        EventTracker.logEventDetail(getApplicationContext(), "hotword_api\u8bf7\u6c42\u603b\u6570", "\u8bf7\u6c42\u7ed3\u679c", "\u8bf7\u6c42\u603b\u6570");
    }

    private void refreshConfig(boolean force) {
        long delta = System.currentTimeMillis() - this.lastRefreshTime;
        // 1,800,000 ms is 30 minutes. For example, a call 10 minutes after the last refresh is
        // skipped unless forced.
        if (delta > 1800000 || force) {
            // The timestamp moves before the requests start, so a failed refresh still holds off
            // the next unforced one for 30 minutes.
            this.lastRefreshTime = System.currentTimeMillis();
            // refresh ad config
            ApiClients.getCachedApi(getApplicationContext()).fetchControlMusic(7).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshEventSubscriber<DownloadItem<RateConfig, RateConfig>>() {
                @Override
                public void onNext(DownloadItem<RateConfig, RateConfig> configData) {
                    super.onNext(configData);
                    if (configData != null && configData.getCode() == 200) {
                        RateConfig rates;
                        // Shielded mode takes downData and also stores the reward rates. Normal
                        // mode takes normalData and leaves the reward rates as they were.
                        if (AppPreferences.isDownloadShielded()) {
                            rates = configData.getDownData();
                            if (rates != null) {
                                PrefsHelper.putFloat("reward_one_rate", rates.getRewardOneRate());
                                PrefsHelper.putFloat("reward_mutiple_rate", rates.getRewardMutipleRate());
                            }
                        } else {
                            rates = configData.getNormalData();
                        }
                        if (rates != null) {
                            PrefsHelper.putFloat("splash_inner_times_rate", rates.getSplashInnerRate());
                            PrefsHelper.putFloat("play_inner_times_rate", rates.getPlayInnerRate());
                            PrefsHelper.putFloat("play_native_times_rate", rates.getPlayNativeRate());
                            PrefsHelper.putFloat("play_banner_times_rate", rates.getPlayBannerRate());
                            PrefsHelper.putFloat("search_inner_times_rate", rates.getSearchInnerRate());
                            PrefsHelper.putFloat("closefloat_inner_times_rate", rates.getCloseFloatInnerRate());
                            PrefsHelper.putFloat("screenlock_inner_native_times_rate", rates.getScreenlockInnerNativeTimesRate());
                            PrefsHelper.putFloat("like_center_banner_ad_percent", rates.getLikeCenterBanner());
                            PrefsHelper.putFloat("like_ups_video_editor_ad_percent", rates.getLikeUpsVideoEditor());
                            PrefsHelper.putFloat("play_pause_ad_percent", rates.getPlayPause());
                            PrefsHelper.putString("pause_inner_times_rate", rates.getPauseInnerTimesRate());
                            PrefsHelper.putString("screenlock_inner_times_rate", rates.getScreenlockInnerTimesRate());
                            PrefsHelper.putString("list_back_inner_times_rate", rates.getListBackInnerTimesRate());
                        }
                    }
                }

                @Override
                public void onError(Throwable th) {
                    super.onError(th);
                }
            });
            ApiClients.getCachedApi(getApplicationContext()).fetchFreezeMusic(7).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshEventSubscriber<ApiResponse<FreezeTimeConfig>>() {
                @Override
                public void onNext(ApiResponse<FreezeTimeConfig> response) {
                    super.onNext(response);
                    if (response != null && response.getCode() == 200) {
                        FreezeTimeConfig config = response.getData();
                        if (config != null) {
                            PrefsHelper.putFloat("FREEZE_TIME_UNLOCK", config.getUnlockFreezeTime());
                            PrefsHelper.putFloat("FREEZE_TIME_ALL_INNER", config.getAllInnerFreezeTime());
                        }
                    }
                }
            });
            fetchInAppPlayerConfig();
            fetchAppConfig();
            ScoreHelper.requestScore(getApplicationContext());
        }
    }

    private void fetchAppConfig() {
        ApiClients.getFallbackApi().fetchSpreadSeat("offline.music.downloader.songs.musici.iplayer.music", 7, "1.0.6", 1).map(new Func1<DataListResponse, Void>() {
            @Override
            public Void call(DataListResponse response) {
                if (response != null && response.getCode() == 200) {
                    // Any response other than 200, and a null response, leave the ad ids
                    // unchanged.
                    AdIdManager.getInstance().updateAdIds(response.getData());
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new RefreshEventSubscriber<Void>());
    }
}
