/*
 * Sets up the ad libraries and decides, by a stored probability, whether to load and show an
 * interstitial for an action. init must run first: it initializes MxAds with a foreground check
 * taken from the application, then initializes Google Mobile Ads. showAd and showAdIfEligible read
 * the action's frequency from preferences and ask InterstitialManager to load at the given
 * position. The ad is shown once loaded and handed back for removal once closed.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import d.f.p.MxAds;
import d.f.p.OnTopListener;

import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.InterstitialManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import com.android.common.log.Logger;

public class AdManager {

    private static final String TAG = "b";
    public static boolean enabled;

    AdManager(){

    }
    /**
     * The holder class creates the instance on first use, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static AdManager getInstance(){
        return InstanceHolder.instance;
    }

    public static void setNativeEnabled(Context context, boolean nativeEnabled) {
        MxAds.setNat(context, nativeEnabled);
    }

    public static boolean isNativeEnabled(Context context) {
        return MxAds.isNat(context);
    }

    public void init(Context context) {
        Logger.log("auto_ads", "initAdds");
        MxAds.init(context, false, false, "http://www.adserver.example/");
        MxAds.setOnTopListener(new OnTopListener() {
            @Override
            public boolean isAppForeground() {
                return HelloFreeMusicApplication.getInstance().isForeground();
            }
        });
        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }

    public void showAd(String action, int adPosition, float baseFreq){
        showAdIfEligible(action,adPosition,baseFreq,false);
    }



    public void showAdIfEligible(final String action, final int adPosition, float baseFreq, final boolean backupCheck) {

        // A value stored under the action key overrides baseFreq. Math.random() lies in [0, 1), so
        // 0 never loads, 0.3 loads on about 30% of calls, and 1 or more always loads.
        final double adDisplayFrequency = (double) PrefsHelper.getFloat(action, baseFreq);

        // The ad is shown with the configured probability
        final boolean enabled = Math.random() < adDisplayFrequency;
        if (enabled) {
            InterstitialManager.getInstance().loadAd(AppUtils.getAppContext(), adPosition, new AdCallback.AdEventListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // With backupCheck set, the ad is shown only if the app is in the foreground
                    // when loading finishes. Without it, the ad is shown regardless.
                    if (!backupCheck || HelloFreeMusicApplication.getInstance().isForeground()) {
                        InterstitialManager.getInstance().showIfReady(adPosition);
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Frees this position's ad once the user closes it.
                    InterstitialManager.getInstance().destroyAndRemove(adPosition);
                }
            }, 1);
        }
    }

    private static class InstanceHolder {
        private static AdManager instance = new AdManager();
    }
}
