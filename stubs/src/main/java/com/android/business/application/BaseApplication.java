// Stand-in for the maker's library class com.android.business.application.BaseApplication (not served by any
// registry): the Application base of the app. It keeps the running instance for the maker's helpers and starts the
// maker's download library (FileDownloader) in initBase().
package com.android.business.application;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public abstract class BaseApplication extends Application {
    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    public abstract String getAppName();

    public abstract File getCacheDirectory();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    protected void initBase() {
        FileDownloader.setup(this);
    }
}
