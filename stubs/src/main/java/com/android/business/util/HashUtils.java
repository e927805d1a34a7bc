// Stand-in for the maker's library class com.android.business.util.HashUtils (also called as
// com.android.business.hash.HashUtils; not served by any registry): the app's signing certificate and version code
// through PackageManager, SHA-1 through java.security.
package com.android.business.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class HashUtils {
    private static String hash;

    public static void init(String value) {
        hash = value;
    }

    /** SHA-1 of the app's signature. */
    public static String getHash(Context context) {
        return hash(getAppSignature(context));
    }

    /** The first signing certificate of the app, as hex chars; "" when it cannot be read. */
    public static String getAppSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Lower-case hex SHA-1 of the text; "" for null. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
