/*
 * Decides whether the download feature is enabled by combining server responses with values kept
 * in PrefsHelper. Each change is announced by posting a StateHolder event on EventBus.
 * syncIpLibStatus stores a server flag under IS_IN_IPLIB. checkDownloadEnabled fetches a
 * DownloadConfig, saves its channel list, CId and switch, and emits whether version 7 is listed.
 * checkShieldDownload sends the saved CId back and combines the answer with native-ad state and
 * install-referrer matching to set DOWN_ENABLE. It therefore relies on checkDownloadEnabled having
 * stored SHEILD_API_CID and CHANNEL_LIST earlier; otherwise it sends 0 and finds no channel list,
 * which counts as a match.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONObject;

import com.android.business.analytics.EventTracker;
import com.android.business.network.model.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.data.CodeResponse;
import offline.music.downloader.songs.musici.iplayer.music.data.DownloadConfig;
import offline.music.downloader.songs.musici.iplayer.music.event.StateHolder;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShieldManager {

    /**
     * Lazily created singleton; it keeps no state of its own, since everything persists through
     * PrefsHelper.
     */
    private static ShieldManager instance;

    private ShieldManager() {

    }

    public static ShieldManager getInstance() {
        if (instance == null) {
            synchronized (ShieldManager.class) {
                if (instance == null) {
                    instance = new ShieldManager();
                }
            }
        }

        return instance;
    }

    public boolean isInIpLib() {
        // Reads true until syncIpLibStatus has stored a server answer.
        return PrefsHelper.getBoolean("IS_IN_IPLIB", true);
    }

    public void syncIpLibStatus() {
        ApiClients.getApi().fetchIplibMusicStatus().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new
            RefreshEventSubscriber<CodeResponse>() {
                @Override
                public void onNext(CodeResponse codeResponse) {
                    super.onNext(codeResponse);
                    if (codeResponse != null) {
                        int result = codeResponse.getResult();
                        // Only a result of exactly 1 stores true; any other value stores false.
                        PrefsHelper.putBoolean("IS_IN_IPLIB", result == 1);
                        // The statistics event fires at most once per install, and only for a
                        // result of 1; the flag is written before the event is tracked.
                        if (!PrefsHelper.getBoolean("PREFS_KEY_IN_IP_SHIELD_TRACKED", false) && result == 1) {
                            PrefsHelper.putBoolean("PREFS_KEY_IN_IP_SHIELD_TRACKED", true);
                            EventTracker.trackEvent(AppUtils.getAppContext(), "IP_in_statistics");
                        }
                    }
                }
            });
    }


    /**
     * Returns a cold Observable, so nothing happens until it is subscribed. The filter drops the
     * response when mapEligible finds it eligible, and in that case the stream emits nothing. Any
     * other response reaches map, which stores the config and emits whether version 7 is listed.
     */
    public Observable<Boolean> checkDownloadEnabled(final Context context) {
        return ApiClients.getCachedApi(context).fetchSheildMusic().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn
            (Schedulers.io
                ()).filter(new Func1() {
                    // Raw Func1 types force the cast; filter keeps the item when this returns
                    // true.
                    @Override public Object call(Object o) {
                        return mapEligible((ApiResponse<DownloadConfig>) o);
                    }

                    public Boolean mapEligible (ApiResponse<DownloadConfig> listApiResult) {
                        // Only a response whose code is 200 is examined; anything else returns
                        // true and is passed on to map.
                        if (listApiResult != null && listApiResult.getCode() == HttpURLConnection.HTTP_OK) {
                            DownloadConfig data = listApiResult.getData();
                            // All three must hold: data is present, AppPreferences reports
                            // download shielding, and 7 is among the protect versions. Then the
                            // channel list is saved, DOWN_ENABLE is set and the item is dropped,
                            // so map never sees it.
                            if (data != null && AppPreferences.isDownloadShielded() && hasSevenInList(data)) {
                                String[] mSrc = data.getMediaSourceList();

                                // Gson writes a null array as the JSON text null, which later
                                // parses back to null.
                                PrefsHelper.putString("CHANNEL_LIST", new Gson().toJson(mSrc));
                                PrefsHelper.putBoolean("DOWN_ENABLE", true);
                                EventBus.getDefault().post(new StateHolder());

                                return false;
                            }
                        }

                        return true;
                    }
                }).map(new Func1() {
                    @Override public Object call(Object o) {
                        return mapVersion((ApiResponse<DownloadConfig>) o);
                    }

                    public Boolean mapVersion (ApiResponse<DownloadConfig> listApiResult) {
                        // Stays false for a non-200 code or null data, so VERSION_ENABLE is
                        // overwritten with false in those cases too.
                        boolean isContained = false;
                        if (listApiResult != null && listApiResult.getCode() == HttpURLConnection.HTTP_OK) {
                            DownloadConfig downloadConfig = listApiResult.getData();
                            if (downloadConfig != null) {
                                // This CId is what checkShieldDownload later sends to the server.
                                PrefsHelper.putInt("SHEILD_API_CID", downloadConfig.getCId());
                                isContained = matchesDeviceChannel(isContained, downloadConfig);
                                String[] mSrc = downloadConfig.getMediaSourceList();
                                PrefsHelper.putString("CHANNEL_LIST", new Gson().toJson(mSrc));
                                // Only a switch value of exactly 1 stores true.
                                PrefsHelper.putBoolean("PREFS_KEY_SHIELD_DOWNLOAD_SWITCH", downloadConfig.getDownloadSwitch() == 1);
                            }
                        }
                        PrefsHelper.putBoolean("VERSION_ENABLE", isContained);
                        return isContained;
                    }
                });
    }

    /**
     * Chooses the version list by native-ad state: getOrgVersions when native ads are enabled,
     * getNOrgVersions otherwise. It returns true if 7 appears, so [3, 7, 9] gives true. The
     * passed-in flag can only be raised, never cleared, and the loop does not stop early.
     */
    private boolean matchesDeviceChannel(boolean isContained, DownloadConfig downloadConfig) {
        if (AdManager.isNativeEnabled(AppUtils.getAppContext())) {
            for (int vId : downloadConfig.getOrgVersions()) {
                if (vId == 7) {
                    isContained = true;
                }
            }
        } else {
            for (int vId : downloadConfig.getNOrgVersions()) {
                if (vId == 7) {
                    isContained = true;
                }
            }
        }
        return isContained;
    }

    /**
     * Stops at the first 7: [5, 7] returns true, and an empty array returns false.
     */
    private boolean hasSevenInList(DownloadConfig data) {
        boolean isContained = false;
        int[] protectVersions = data.getProtectVersions();
        for (int protectVersion : protectVersions) {
            if (protectVersion == 7) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Reads the stored channel, a Facebook flag and a pid taken from the stored referrer JSON,
     * then decides whether the install counts as matching. Referrer keys are split like query
     * strings, so a key a=1&pid=xyz&c=2 yields pid xyz. Any parsing failure is swallowed and
     * leaves pid null.
     */
    private boolean matchesChannel(Context context, String[] srces) {
        String channel = PrefsHelper.getString("CHANNEL", "");
        boolean isFacebook = PrefsHelper.getBoolean("AF_IS_FB", false);
        String pid = null;
        try {
            String referrerData = AppPreferences.getReferrers(context.getApplicationContext());
            JSONObject jsonObject = new JSONObject(referrerData);
            Iterator<String> iterator = jsonObject.keys();
            // only the first referrer key is inspected
            while (iterator.hasNext()) {
                String next = iterator.next();
                String[] split = next.split("&");
                if (split.length > 0) {
                    for (String s : split) {
                        // contains accepts any part that mentions pid, but only a part whose name
                        // is exactly pid sets the value; a later pid part overwrites an earlier
                        // one.
                        if (s.contains("pid")) {
                            String[] strings = s.split("=");
                            if (strings.length > 1) {
                                if ("pid".equals(strings[0])) {
                                    pid = strings[1];
                                }
                            }
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
        }
        boolean contains = false;
        // A channel of Facebook Ads, or the Facebook flag, counts as a match whatever the list
        // holds.
        if ("Facebook Ads".equals(channel) || isFacebook) {
            contains = true;
        } else {
            // A null or empty list also counts as a match. Otherwise a non-empty entry must equal
            // the pid or the stored channel, so the list [abc, xyz] with pid xyz matches.
            if (srces != null && srces.length > 0) {
                for (String src : srces) {
                    if (TextUtils.isEmpty(src)) {
                        continue;
                    }
                    if (src.equals(pid) || src.equals(channel)) {
                        contains = true;
                        break;
                    }
                }
            } else {
                contains = true;
            }
        }

        return contains;
    }

    /**
     * Sends version 7, a native-ad flag of 1 or 0, and the saved CId. The response is reduced to
     * one boolean, which is stored as DOWN_ENABLE on the main thread, followed by a StateHolder
     * event.
     */
    public void checkShieldDownload(final Context context) {
        ApiClients.getApiNoCache()
            .fetchLikeMusic(7, AdManager.isNativeEnabled(AppUtils.getAppContext()) ? 1 : 0, PrefsHelper.getInt("SHEILD_API_CID", 0))

            .map(new Func1<ApiResponse<Boolean>, Boolean>() {
                @Override public Boolean call(ApiResponse<Boolean> result) {
                    Boolean isEnabled = false;
                    if (result != null) {
                        // A null response, or data that is null or false, gives false.
                        isEnabled = Boolean.TRUE.equals(result.getData());
                    }
                    return isEnabled;
                }
            })
            .map(new Func1<Boolean, Boolean>() {
                @Override public Boolean call(Boolean isEnabled) {
                    // With native ads enabled, a true server answer is replaced by the stored
                    // REAL_PLAYER_PASS, and a false answer stays false.
                    if (isEnabled && AdManager.isNativeEnabled(AppUtils.getAppContext())) {
                        isEnabled = PrefsHelper.getBoolean("REAL_PLAYER_PASS", false);
                    } else if (!AdManager.isNativeEnabled(AppUtils.getAppContext())) {
                        // Without native ads, the list saved by checkDownloadEnabled is parsed. A
                        // missing entry is an empty string, which Gson parses to null, and
                        // matchesChannel treats null as a match.
                        String channelList = PrefsHelper.getString("CHANNEL_LIST", "");
                        String[] srcs = new GsonBuilder().create().fromJson(channelList, String[].class);
                        boolean isMatchedFromChannel = matchesChannel(context, srcs);
                        PrefsHelper.putBoolean("IS_REAL_REFERRER", isMatchedFromChannel);
                        // A referrer mismatch forces false even when the server said true; the
                        // outcome is saved as IS_REAL_REFERRER first.
                        if (!isMatchedFromChannel) {
                            isEnabled = false;
                        }
                        // P_Direct is tracked once, the first time this branch ends up enabled.
                        if (isEnabled && !PrefsHelper.getBoolean("NO_NAT_LIKE_OPEN_TRACK", false)) {
                            PrefsHelper.putBoolean("NO_NAT_LIKE_OPEN_TRACK", true);
                            EventTracker.trackEvent(AppUtils.getAppContext(), "P_Direct");
                        }
                        // REAL_PLAYER_PASS can still turn false into true here, so in this branch
                        // it overrides both the server answer and the referrer check.
                        if (!isEnabled && PrefsHelper.getBoolean("REAL_PLAYER_PASS", false)) {
                            isEnabled = true;
                        }
                    }
                    return isEnabled;
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
            RefreshEventSubscriber<Boolean>() {
                @Override public void onNext(Boolean isSecured) {
                    super.onNext(isSecured);
                    // Runs on the main thread, so the stored flag and the event both follow the
                    // final combined decision.
                    PrefsHelper.putBoolean("DOWN_ENABLE", isSecured);
                    EventBus.getDefault().post(new StateHolder());
                }
            });
    }
}
