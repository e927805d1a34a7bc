// Stand-in for the maker's library class com.android.business.local.model.AppInfo (not served by any registry):
// one installed app.
package com.android.business.local.model;

public class AppInfo {
    private final String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
