package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.LinkedList;

/**
 * Serial FileDownloader queue: one task runs at a time, the others wait in order and can be
 * removed by download id before they start.
 */
class DownloadQueue implements BaseDownloadTask.FinishListener {
    private final LinkedList<BaseDownloadTask> waitingTasks = new LinkedList<>();
    private BaseDownloadTask workingTask;
    private boolean shutdown;

    synchronized void enqueue(BaseDownloadTask task) {
        if (shutdown) {
            return;
        }
        waitingTasks.add(task);
        if (workingTask == null) {
            startNext();
        }
    }

    /**
     * Removes a waiting task; false when no waiting task has this id.
     */
    synchronized boolean remove(int downloadId) {
        for (BaseDownloadTask task : waitingTasks) {
            if (task.getId() == downloadId) {
                waitingTasks.remove(task);
                return true;
            }
        }
        return false;
    }

    synchronized boolean contains(int downloadId) {
        if (workingTask != null && workingTask.getId() == downloadId) {
            return true;
        }
        for (BaseDownloadTask task : waitingTasks) {
            if (task.getId() == downloadId) {
                return true;
            }
        }
        return false;
    }

    synchronized int getWorkingTaskId() {
        return workingTask == null ? 0 : workingTask.getId();
    }

    synchronized int getWaitingTaskCount() {
        return waitingTasks.size();
    }

    synchronized BaseDownloadTask getWorkingTask() {
        return workingTask;
    }

    /**
     * Drops the waiting tasks and pauses the working one; the queue takes no tasks afterwards.
     */
    synchronized void shutdown() {
        shutdown = true;
        waitingTasks.clear();
        if (workingTask != null) {
            workingTask.removeFinishListener(this);
            workingTask.pause();
            workingTask = null;
        }
    }

    @Override
    public synchronized void over(BaseDownloadTask task) {
        if (task == workingTask) {
            workingTask = null;
            startNext();
        }
    }

    private void startNext() {
        workingTask = waitingTasks.poll();
        if (workingTask != null) {
            workingTask.addFinishListener(this);
            workingTask.start();
        }
    }
}
