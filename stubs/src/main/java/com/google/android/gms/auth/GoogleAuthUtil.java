// Plain stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (play-services-auth
// is not added: its calls need Google Play services), the token source of google-api-client-android's
// GoogleAccountCredential (YouTube playlist import). It hands back the token "standin-token:<account
// name>" for the chosen account, which the local YouTube stand-in server accepts (see DECISIONS.md).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    public static final String TOKEN_PREFIX = "standin-token:";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        return TOKEN_PREFIX + accountName;
    }

    /**
     * Empty here; the real one clears the token from its cache so getToken fetches anew.
     */
    public static void invalidateToken(Context context, String token) {
    }
}
