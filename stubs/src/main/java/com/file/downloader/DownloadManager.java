// Stand-in for the maker's download library (com.file.downloader.DownloadManager, not served by any registry):
// status and byte counts of downloads, and service observers, through FileDownloader
// (com.liulishuo.filedownloader). Statuses are FileDownloadStatus values.
package com.file.downloader;

import com.liulishuo.filedownloader.FileDownloader;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(int downloadId, String path) {
        return FileDownloader.getImpl().getStatus(downloadId, path);
    }

    public long getDownloadedBytes(int downloadId) {
        return FileDownloader.getImpl().getSoFar(downloadId);
    }

    public long getTotalBytes(int downloadId) {
        return FileDownloader.getImpl().getTotal(downloadId);
    }

    public void addObserver(DownloadObserver observer) {
        FileDownloader.getImpl().addServiceConnectListener(observer);
    }

    public void removeObserver(DownloadObserver observer) {
        FileDownloader.getImpl().removeServiceConnectListener(observer);
    }
}
