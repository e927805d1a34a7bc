// Stand-in for the maker's string-hiding library com.android.business.crypto.Cipher (not served by any registry).
// It decodes nothing: decrypt hands back null, which the caller turns into its own error value.
package com.android.business.crypto;

public class Cipher {
    public static String decrypt(String key, String data) {
        return null;
    }
}
