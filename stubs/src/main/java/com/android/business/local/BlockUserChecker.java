// Stand-in for the maker's library class com.android.business.local.BlockUserChecker (not served by any
// registry): the maker's list of blocked install channels is not shipped, so no user is on it.
package com.android.business.local;

import android.content.Context;

public class BlockUserChecker {
    public static boolean isBlockUser(Context context) {
        return false;
    }
}
