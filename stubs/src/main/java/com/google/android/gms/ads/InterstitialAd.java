// Plain stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (play-services-ads is
// not served by any registry, and the app's ads are not rebuilt): loadAd() reports loaded; show()
// reports opened and then closed, without showing anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Google's InterstitialAd throws unless the ad unit ID was set first; this stub skips that
     * check and always reports loaded.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
