// Stand-in for the maker's logging library (com.android.common.log.Logger; also called under
// com.android.base.log.Logger, com.android.core.log.Logger, com.android.common.log.LogUtils and the obfuscated
// com.android.a.c.a_2): writes to android.util.Log.
package com.android.common.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs the method that called trace(). */
    public static void trace() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }
}
