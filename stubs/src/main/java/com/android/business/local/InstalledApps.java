// Stand-in for the maker's library class com.android.business.local.InstalledApps (not served by any registry):
// the apps installed on the device, read through PackageManager.
package com.android.business.local;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.business.local.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledApps {
    public static List<AppInfo> getInstalledApps(PackageManager packageManager) {
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            apps.add(new AppInfo(info.packageName));
        }
        return apps;
    }
}
