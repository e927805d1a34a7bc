// Stand-in for the maker's download library (com.file.downloader.DownloadTask, not served by any registry): the
// maker's view of one FileDownloader task (com.liulishuo.filedownloader.BaseDownloadTask), wrapped with new
// DownloadTask(task).
package com.file.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadTask {
    private final BaseDownloadTask task;

    public DownloadTask(BaseDownloadTask task) {
        this.task = task;
    }

    public int getId() {
        return task.getId();
    }

    public Object getTag(int key) {
        return task.getTag(key);
    }

    public long getDownloadedSize() {
        return task.getLargeFileSoFarBytes();
    }

    public long getTotalSize() {
        return task.getLargeFileTotalBytes();
    }
}
