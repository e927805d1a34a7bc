// Stand-in for the maker's download library (com.file.downloader.DownloadObserver, not served by any registry):
// told when FileDownloader's download service connects or disconnects.
package com.file.downloader;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

public abstract class DownloadObserver extends FileDownloadConnectListener {
    public abstract void onConnected();

    public abstract void onDisconnected();

    @Override
    public void connected() {
        onConnected();
    }

    @Override
    public void disconnected() {
        onDisconnected();
    }
}
