// Stand-in for the maker's download library (com.file.downloader.DownloadQueue, called under the obfuscated name
// com.file.downloader.h.f_2; not served by any registry): a serial queue of FileDownloader tasks, like
// com.liulishuo.filedownloader.util.FileDownloadSerialQueue, that one can also search and take tasks out of. One
// task runs at a time; the next starts when it is over (completed, failed or paused).
package com.file.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadQueue {
    private final LinkedList<BaseDownloadTask> waiting = new LinkedList<>();
    private BaseDownloadTask working;
    private boolean shutdown;

    private final BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
        @Override
        public void over(BaseDownloadTask task) {
            synchronized (DownloadQueue.this) {
                if (task == working) {
                    working = null;
                    startNext();
                }
            }
        }
    };

    public synchronized void enqueue(BaseDownloadTask task) {
        waiting.add(task);
        startNext();
    }

    private void startNext() {
        if (working != null || shutdown || waiting.isEmpty()) {
            return;
        }
        working = waiting.poll();
        working.addFinishListener(finishListener);
        working.start();
    }

    /** Takes the waiting task with this id out of the queue; false when none waits (it may be the working one). */
    public synchronized boolean remove(int id) {
        for (Iterator<BaseDownloadTask> it = waiting.iterator(); it.hasNext(); ) {
            if (it.next().getId() == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Whether the task with this id is working or waiting. */
    public synchronized boolean contains(int id) {
        if (working != null && working.getId() == id) {
            return true;
        }
        for (BaseDownloadTask task : waiting) {
            if (task.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** The id of the working task, 0 when none. */
    public synchronized int getWorkingTaskId() {
        return working == null ? 0 : working.getId();
    }

    public synchronized BaseDownloadTask getWorkingTask() {
        return working;
    }

    public synchronized int getWaitingTaskCount() {
        return waiting.size();
    }

    /** Pauses the working task and hands back the waiting ones; the queue starts nothing more. */
    public synchronized List<BaseDownloadTask> shutdown() {
        shutdown = true;
        if (working != null) {
            working.pause();
        }
        List<BaseDownloadTask> rest = new ArrayList<>(waiting);
        waiting.clear();
        return rest;
    }
}
