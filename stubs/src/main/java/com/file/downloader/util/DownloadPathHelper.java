// Stand-in for the maker's download library (com.file.downloader.util.DownloadPathHelper, not served by any
// registry): path and key helpers on FileDownloader's FileDownloadUtils.
package com.file.downloader.util;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadPathHelper {
    /** A stable key for a URL or path (its MD5). */
    public static String encode(String path) {
        return FileDownloadUtils.md5(path);
    }

    /** The file FileDownloader writes to while downloading to path. */
    public static String getTempPath(String path) {
        return FileDownloadUtils.getTempPath(path);
    }

    /** The cover image kept beside a downloaded file: the same name with ".jpg". */
    public static String getCoverPath(String path) {
        int dot = path.lastIndexOf('.');
        return (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".jpg";
    }

    /** True while a Wi-Fi-only download cannot run: the device is not on Wi-Fi. */
    public static boolean isDownloadBlocked() {
        return FileDownloadUtils.isNetworkNotOnWifiType();
    }
}
