// Plain stand-in for the maker's analytics library (com.android.business.analytics.EventTracker): no analytics
// service is rebuilt; each event is written to the log.
package com.android.business.analytics;

import android.content.Context;

import com.android.common.log.Logger;

public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void logEvent(Context context, String event) {
        Logger.log(TAG, event);
    }

    public static void logEventDetail(Context context, String event, String key, String value) {
        Logger.log(TAG, event + " " + key + "=" + value);
    }

    public static void track(Context context, String event) {
        Logger.log(TAG, event);
    }

    public static void trackEvent(Context context, String event) {
        Logger.log(TAG, event);
    }

    public static void onEvent(Context context, String event) {
        Logger.log(TAG, event);
    }
}
