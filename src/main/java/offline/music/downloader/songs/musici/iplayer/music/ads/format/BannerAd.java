/*
 * Wraps a Google Mobile Ads banner view as an AdCallback. load builds the view from args and
 * starts a request. The view's listener forwards load, failure, click, impression and close events
 * to the shared listener and updates loadFailed and timestamp. isReady reports a view that has not
 * failed, and showInContainer places that view into a container. destroy releases the view and
 * marks the ad failed, so it stops being ready.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads.format;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.android.common.log.Logger;

import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;

public class BannerAd extends AdCallback {

    private AdView adView;

    @Override
    public void load(Context context) {
        super.load(context);
        // Without args there is no unit id, so nothing is created.
        if (args == null) {
            return;
        }

        try {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            // The unit id comes from index 2, so args needs at least three entries.
            adView.setAdUnitId(args[2]);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loadFailed = false;
                    // Records when the banner became available.
                    timestamp = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    Logger.log("auto_ads", placement + " banner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loadFailed = true;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Logger.log("auto_ads", placement + " banner_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    Logger.log("auto_ads", placement + " banner_ad_ids: onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (listener != null) {
                        listener.onAdShown();
                    }
                    Logger.log("auto_ads", placement + " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    Logger.log("auto_ads", placement + " banner_ad_ids: onAdClosed");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Cleared right after the request, so isReady is already true while the banner is
            // still loading. A later failure callback sets it back to true.
            loadFailed = false;
            Logger.log("auto_ads", placement + " banner_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // True both during loading and after a successful load, because loadFailed is cleared when
        // the request starts.
        return adView != null && !loadFailed;
    }

    @Override
    public void showInContainer(ViewGroup container) {
        super.showInContainer(container);
        if (adView != null) {
            // Empties the container first so that it holds only this banner.
            container.removeAllViews();
            container.addView(adView);
        }

        shown = true;
        Logger.log("auto_ads", placement + " banner_ad_ids: show");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
            // Detaching the listener keeps late callbacks from updating this object or its
            // listener.
            adView.setAdListener(null);
            adView = null;
        }
        shown = false;
        // With adView cleared and loadFailed set, isReady stays false until load is called again.
        loadFailed = true;
        Logger.log("auto_ads", placement + " banner_ad_ids: destroy");
    }
}
