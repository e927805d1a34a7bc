// Stand-in for the maker's library class com.android.business.local.model.FileCacheKeys (not served by any
// registry): the keys (file names) FileCacheManager stores under.
package com.android.business.local.model;

public class FileCacheKeys {
    public static final String CONFIG_CACHE = ".config_cache";
}
