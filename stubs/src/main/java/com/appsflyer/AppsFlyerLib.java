// Plain stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (af-android-sdk is not served by
// any registry, and attribution is not rebuilt): no network, and no conversion data is ever reported
// to the listener.
package com.appsflyer;

import android.app.Application;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The key and listener are dropped; the SDK's init keeps both.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionDataListener) {
        return this;
    }

    public void startTracking(Application application) {
    }
}
