/*
 * Walks a directory tree and sorts the absolute paths of matching files into named groups by
 * lower-cased extension, reporting start, progress and completion to a Handler. scan lists the top
 * level itself, queues each subdirectory on the shared pendingDirs queue, and submits one
 * scanSubdirectories worker per queued top-level directory to a pool sized to the processor count.
 * Workers poll and refill that same queue. scan blocks the calling thread until the pool
 * terminates, then sends the result map. Builder supplies the handler, extension map, result map
 * and queue that scan depends on, so scan expects an instance built through it.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FileScanner {

    private String directory;
    /**
     * Maps a group name to a set of extensions, lower-case and without the dot. A file joins the
     * first group, in the map's iteration order, whose set contains its extension.
     */
    private Map<String, Set<String>> extensionMap;
    /**
     * Has the same keys as extensionMap, each holding a synchronized set of paths that every
     * worker adds to.
     */
    private ConcurrentHashMap<String, Set<String>> resultMap;
    private ConcurrentLinkedQueue<File> pendingDirs;

    /**
     * scannedCount counts directories taken off the queue and dirCount counts directories ever put
     * on it; together they give the progress percentage.
     */
    private int scannedCount;
    private int dirCount;

    /**
     * Holds the last percentage sent, so a progress message goes out only when the whole-number
     * value changes.
     */
    private int progress;

    private Handler handler = null;

    public void scan() {
        // A null path, or one that is missing or a plain file, returns without sending any
        // message, not even the finished one.
        if (directory == null) {
            return;
        }

        File parentFile = new File(directory);
        if (!parentFile.exists() || parentFile.isFile()) {
            return;
        }

        //what 2: scan started
        Message message = Message.obtain();
        message.what = 2;
        message.obj = directory;
        handler.sendMessage(message);

        //init resultMap
        for (String key : extensionMap.keySet()) {
            resultMap.put(key, Collections.synchronizedSet(new HashSet<String>()));
        }

        File[] files = parentFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return !s.startsWith(".");
            }
        });
        // listFiles returns null on an I/O error; that case is treated as empty, so the scan still
        // reports completion with empty groups.
        if (files == null) {
            files = new File[0];
        }

        List<Runnable> tasks = new ArrayList<>();
        Runnable action;
        for (File file : files) {
            if (file.isDirectory()) {
                // Each top-level directory adds one worker, but workers are not bound to it. All
                // of them drain the same queue, and a worker ends as soon as it finds the queue
                // empty.
                pendingDirs.offer(file);
                dirCount++;
                action = new Runnable() {
                    @Override
                    public void run() {
                        scanSubdirectories();
                    }
                };
                tasks.add(action);
            } else {
                for (Map.Entry<String, Set<String>> entry : extensionMap.entrySet()) {
                    // For "Song.MP3", lastIndexOf gives 4 and the extension is "mp3". A name with
                    // no dot yields lastIndexOf -1, so the whole lower-cased name is compared.
                    String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
                    if (entry.getValue().contains(extension)) {
                        resultMap.get(entry.getKey()).add(file.getAbsolutePath());
                        break;
                    }
                }
            }

            //no directory queued yet means nothing to measure progress against
            int tempProgress = dirCount == 0 ? 0 : scannedCount * 100 / dirCount;
            if (progress != tempProgress) {
                progress = tempProgress;
                //what 1: progress update
                Message progressMsg = Message.obtain();
                progressMsg.what = 1;
                progressMsg.obj = file.getAbsolutePath();
                progressMsg.arg1 = progress;
                handler.sendMessage(progressMsg);
            }
        }

        //use child thread
        int threadCount = Runtime.getRuntime().availableProcessors();
        ExecutorService threadPool = Executors.newFixedThreadPool(threadCount);
        for (Runnable task : tasks) {
            threadPool.submit(task);
        }

        // shutdown lets the submitted workers finish. The loop then checks once per second, so
        // scan returns up to a second after the last worker ends; an interrupt is logged and
        // waiting continues.
        threadPool.shutdown();
        while (!threadPool.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        //what 0: scan finished, obj holds the results
        message = Message.obtain();
        message.what = 0;
        message.obj = resultMap;
        handler.sendMessage(message);
    }

    private void scanSubdirectories() {
        while (!pendingDirs.isEmpty()) {
            File parentFile = pendingDirs.poll();

            scannedCount++;
            File[] files = parentFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return !s.startsWith(".");
                }
            });

            // An unreadable directory has already been counted as scanned, so progress still
            // advances.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    pendingDirs.offer(file);
                    dirCount++;
                } else {
                    for (Map.Entry<String, Set<String>> entry : extensionMap.entrySet()) {
                        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
                        if (entry.getValue().contains(extension)) {
                            resultMap.get(entry.getKey()).add(file.getAbsolutePath());
                            break;
                        }
                    }
                }

                // Example: 3 directories taken and 8 queued gives 300 / 8 = 37 percent by integer
                // division.
                int tempProgress = scannedCount * 100 / dirCount;
                if (progress != tempProgress) {
                    progress = tempProgress;
                    Message progressMsg = Message.obtain();
                    progressMsg.what = 1;
                    progressMsg.obj = file.getAbsolutePath();
                    progressMsg.arg1 = progress;
                    handler.sendMessage(progressMsg);
                }
            }
        }
    }

    /**
     * Collects the path, extension map and handler; build then creates a fresh result map and
     * queue. setExtensionMap must be called before build, because applyTo sizes resultMap from it.
     */
    public static class Builder {

        private String path;
        private Map<String, Set<String>> extensionMap;
        private Handler handler;

        public Builder(Handler handler) {
            this.handler = handler;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setExtensionMap(Map<String, Set<String>> extensionMap) {
            this.extensionMap = extensionMap;
            return this;
        }

        private void applyTo(FileScanner fileScanner) {
            fileScanner.directory = path;
            fileScanner.extensionMap = extensionMap;
            fileScanner.handler = handler;
            fileScanner.resultMap = new ConcurrentHashMap<>(extensionMap.size());
            fileScanner.pendingDirs = new ConcurrentLinkedQueue<>();
        }

        public FileScanner build() {
            FileScanner fileScanner = new FileScanner();
            applyTo(fileScanner);
            return fileScanner;
        }
    }
}
