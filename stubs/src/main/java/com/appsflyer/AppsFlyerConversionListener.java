// Plain stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerConversionListener (af-android-sdk is
// not served by any registry, and attribution is not rebuilt): the attribution callbacks.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
