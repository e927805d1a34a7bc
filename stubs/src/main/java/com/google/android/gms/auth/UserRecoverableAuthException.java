// Plain stand-in for Google Play services' com.google.android.gms.auth.UserRecoverableAuthException
// (play-services-auth is not added), as caught by google-api-client-android's GoogleAccountCredential:
// an auth failure the user can resolve through getIntent().
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
