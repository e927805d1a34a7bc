// Stand-in for the maker's download library (com.file.downloader.util.FileUtils, not served by any registry): a
// stable key for a URL or path, the same as DownloadPathHelper.encode.
package com.file.downloader.util;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class FileUtils {
    public static String getFilePath(String path) {
        return FileDownloadUtils.md5(path);
    }
}
