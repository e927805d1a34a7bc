// Stand-in for the maker's download library (com.file.downloader.helper.DownloadPathHelper, not served by any
// registry): a stable key for a URL or path, the same as com.file.downloader.util.DownloadPathHelper.encode.
package com.file.downloader.helper;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadPathHelper {
    public static String toKey(String path) {
        return FileDownloadUtils.md5(path);
    }
}
