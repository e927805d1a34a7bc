/*
 * Wraps a Google Mobile Ads interstitial as an AdCallback with a shared cooldown. load refuses to
 * start, and reports failure, while the freeze time since any interstitial was last shown is still
 * running. Otherwise it creates the ad from args, forwards its callbacks to the listener and the
 * application, and starts a request. show displays a loaded ad and stamps lastShownTime. destroy
 * drops the ad and its listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.format;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.android.common.log.Logger;

import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

public class InterstitialAd2 extends AdCallback {
    /**
     * Static, so one shown interstitial delays loading for every instance. Its starting value of
     * zero lets the first load through with any ordinary freeze time.
     */
    public static long lastShownTime;
    private InterstitialAd interstitialAd;

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void load(Context context) {
        super.load(context);
        if (args == null) {
            return;
        }

        // Skip loading while the freeze time after the last shown interstitial is running
        float backupSec = PrefsHelper.getFloat("FREEZE_TIME_ALL_INNER", 15);
        long nowTime = System.currentTimeMillis();
        // The freeze seconds come from preferences, with 15 as the default. For example, an ad
        // shown 10 s ago gives 10000 < 15000, so the listener gets onAdFailed at once and no
        // request is made.
        if (nowTime - lastShownTime < backupSec * 1000) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }

        try {
            interstitialAd = new InterstitialAd(context);
            // The unit id comes from args[2], as in the banner, so args needs at least three
            // entries.
            interstitialAd.setAdUnitId(args[2]);
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadFailed = false;
                    timestamp = System.currentTimeMillis();
                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                    Logger.log("auto_ads", placement + " inner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loadFailed = true;
                    if (null != listener) {
                        listener.onAdFailed();
                    }
                    Logger.log("auto_ads", placement + " inner_ad_ids: onAdFailed" + errorCode);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                    // Unlike the banner, this also reports clicks to the application.
                    HelloFreeMusicApplication.getInstance().onAdClicked();
                    Logger.log("auto_ads", placement + " inner_ad_ids: onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (null != listener) {
                        listener.onAdClosed();
                    }
                    Logger.log("auto_ads", placement + " inner_ad_ids: onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (null != listener) {
                        listener.onAdShown();
                    }
                    Logger.log("auto_ads", placement + " inner_ad_ids: onAdImpression");
                }
            });
            // Cleared before the request starts. isReady ignores this flag and depends only on the
            // SDK's isLoaded.
            loadFailed = false;
            Logger.log("auto_ads", placement + " inner_ad_ids: preLoadAd");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // Only an ad that has finished loading is shown, so shown and lastShownTime change only
        // when the SDK show call actually runs.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            shown = true;
            lastShownTime = System.currentTimeMillis();
            Logger.log("auto_ads", placement + " inner_ad_ids: show");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            // Detaching the listener stops late callbacks from reaching the old listener or the
            // application.
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        shown = false;
        // After this, isReady is false because interstitialAd is null, until load creates a new
        // one.
        loadFailed = true;
        Logger.log("auto_ads", placement + " inner_ad_ids: destroy");
    }
}
