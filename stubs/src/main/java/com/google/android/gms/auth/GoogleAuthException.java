// Plain stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException
// (play-services-auth is not added: its calls need Google Play services), as thrown and caught by
// google-api-client-android's GoogleAccountCredential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
