// Stand-in for the maker's library class com.android.business.local.model.CacheEntry (not served by any
// registry): the config entry kept by FileCacheManager.
package com.android.business.local.model;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private final String code;
    private final boolean nativeEnabled;
    private final boolean playerPass;

    public CacheEntry(String code, boolean nativeEnabled, boolean playerPass) {
        this.code = code;
        this.nativeEnabled = nativeEnabled;
        this.playerPass = playerPass;
    }

    public String getCode() {
        return code;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public boolean isPlayerPass() {
        return playerPass;
    }
}
