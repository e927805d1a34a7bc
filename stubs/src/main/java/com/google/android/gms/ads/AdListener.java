// Plain stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads is not
// served by any registry): the ad events, all no-ops to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
