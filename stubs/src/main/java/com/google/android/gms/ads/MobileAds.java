// Plain stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (play-services-ads is not
// served by any registry, and the app's ads are not rebuilt): initialisation does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
