/*
 * Finds local audio and video files and stores them as Music records through a process-wide
 * singleton. A full scan walks external storage for mp3 files on a background executor through
 * FileScanner, whose messages reach the main-looper handler. The found paths go to
 * MediaScannerConnection. Once every path has reported back through onScanCompleted,
 * scanLocalMusic reads MediaStore, inserts new songs, reconciles the video download folder and
 * notifies ScanListeners on the main looper. scanNewMedia is a separate, lighter check that
 * inserts only the MediaStore items added since its previous call.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import com.android.common.log.Logger;
import org.greenrobot.eventbus.EventBus;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.MusicDao;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.SeparatorUtils;

public final class LocalMusicScanner implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The instance is created eagerly when the class loads; the constructor is private, so
     * getInstance is the only way to reach it.
     */
    private static LocalMusicScanner INSTANCE = new LocalMusicScanner();
    /**
     * Set to true by startScan and scanLocalMusic, and set back to false at the end of
     * scanLocalMusic or when that method finds the storage permission missing.
     */
    private boolean scanning;
    /**
     * Holds the paths given to MediaScannerConnection that have not yet reported completion;
     * scanLocalMusic runs when the last one is removed.
     */
    private Set<String> pendingPaths;
    /**
     * A static record of the songs inserted by scanNewMedia, checked with Music's own equality so
     * that later calls leave them out.
     */
    private static Set<Music> scannedMusic = new HashSet<>();
    /**
     * When true, the next posted load that finds music shows one notification and then clears the
     * flag.
     */
    private boolean showNotification;

    /**
     * The millisecond time of the last scanNewMedia call, starting at construction, so the first
     * call only sees items added after the singleton was created.
     */
    private long lastScanTime = System.currentTimeMillis();

    private static final String TAG = "l";
    private Set<ScanListener> listeners = new HashSet<>();
    /**
     * Runs on the main looper. What 0 carries is the walk result keyed by "music" and marks the end
     * of the walk. What 1 carries is per-file progress, with the path in obj and a count in arg1.
     * What 2 marks the start of the walk.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listeners.size() > 0) {
                        for (ScanListener listener: listeners) {
                            listener.onScanFinished();
                        }
                    }
                    try {
                        Map<String, Set<String>> paths = (Map) msg.obj;
                        // The key "music" is the one scanStorage registers its extensions under,
                        // so this is the set of mp3 paths the walk reported.
                        pendingPaths = paths.get("music");
                        if (!CollectionUtils.isNullOrEmpty(pendingPaths)) {
                            String[] scanPaths = new String[pendingPaths.size()];
                            pendingPaths.toArray(scanPaths);
                            // The singleton itself is the completion callback, so each scanned
                            // path comes back through onScanCompleted.
                            MediaScannerConnection.scanFile(AppUtils.getAppContext(),
                                    scanPaths, null, LocalMusicScanner.this);
                        } else {
                            // With nothing to scan, listeners get an empty list at once and no
                            // MediaStore load follows.
                            notifyListenersEmpty();
                        }
                    } catch (OutOfMemoryError error) {
                        notifyListenersEmpty();
                        Logger.error(error.toString());
                    }

                    break;
                case 1:
                    if (listeners.size() > 0) {
                        for (ScanListener listener: listeners) {
                            listener.onFileScanned((String) msg.obj, msg.arg1);
                        }
                    }
                    break;
                // A message with any other what, including the start message 2, is ignored.
                default:
                    break;
            }
        }
    };

    private void notifyListenersEmpty() {
        if (listeners.size() > 0) {
            for (ScanListener listener: listeners) {
                listener.onMusicLoaded(new ArrayList<Music>());
            }
        }
    }

    private LocalMusicScanner() {
    }

    public static LocalMusicScanner getInstance() {
        return INSTANCE;
    }

    public synchronized void startScan(Context context) {
        // Without read permission the call returns quietly: no walk starts and scanning is not
        // changed.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        scanning = true;
        // scanStorage only submits the walk and returns, so scanning stays true until
        // scanLocalMusic clears it.
        scanStorage();
    }

    private synchronized void scanLocalMusic(Context context) {
        // Runs synchronously on the caller's thread, reading MediaStore and writing to the
        // database before it returns; only the listener and notification step is posted to the
        // main looper.
        final List<Music> musics = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            scanning = false;
            return;
        }
        scanning = true;
        final MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        // Selects items with a size of at least 0 and a duration of at least 10000 ms (10
        // seconds), sorted by title key; buildMusic repeats the duration check.
        Cursor cursor = queryAudio(context,
                MediaStore.Audio.Media.SIZE + " >= ? AND " + MediaStore.Audio.Media.DURATION + " >= ?",
                new String[]{"0", "10000"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Music music = buildMusic(context, musicDao, cursor);
                if (music != null) {
                    musics.add(music);
                }
            }
            cursor.close();
            try {
                // buildMusic has already dropped paths that are in the database, so this writes
                // only new songs. A failed write is printed, and the songs are still reported to
                // listeners.
                musicDao.insertOrReplaceInTx(musics);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Video files are gathered only when the MediaStore query returned a cursor. They are
            // counted and reported with the songs, but addVideoFile has already inserted them.
            Collection<? extends Music> videos = collectVideoFiles(context);
            musics.addAll(videos);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (musics.size() > 0) {
                    if (showNotification) {
                        String message = AppUtils.getAppContext().getString(R.string.notification_scan_music, musics.size());
                        Intent intent = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
                        intent.putExtra("extra", "extra_scan_music");
                        // Notification id 9 and request code 9 are fixed, so a later scan replaces
                        // the earlier notification, and FLAG_UPDATE_CURRENT keeps the intent's
                        // extra current.
                        NotificationHelper.showNotification(9, "", message,
                                PendingIntent.getBroadcast(AppUtils.getAppContext(), 9, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT));
                        showNotification = false;
                    }
                    // Other parts of the app learn through EventBus that the music table changed,
                    // but only when something was found.
                    EventBus.getDefault().post(new DbChangedSubscriber<>());
                }
                if (listeners.size() > 0) {
                    for (ScanListener listener: listeners) {
                        listener.onMusicLoaded(musics);
                    }
                }
            }
        });
        // scanning is cleared right after the runnable is posted, so isScanning may already be
        // false before listeners receive onMusicLoaded.
        scanning = false;
        LikeDownloadEngine.getInstance().loadDownloadedItems();
        PrefsHelper.putBoolean("is_frist", false);
    }

    private synchronized Music buildMusic(Context context, MusicDao musicDao, Cursor cursor) {
        Music music;
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        // MediaStore durations are in milliseconds, so anything shorter than 10 seconds, for
        // example 9500, is skipped.
        if (duration < 10000) {
            return null;
        }

        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // A song whose path is already stored returns null, which keeps both full scans and
        // scanNewMedia from adding it again.
        if (musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(path)).unique() != null) {
            return null;
        }

        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
        long createTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
        music = new Music();
        music.setMusicType(MusicType.LOCAL_MP3);
        music.setTitle(title);
        music.setArtist(artist);
        music.setAlbum(album);
        music.setCoverPath(MusicHelper.getAlbumArtPath(context, albumId));
        music.setDuration(duration);
        music.setPath(path);
        music.setFileSize(fileSize);
        music.setDateAdded(createTime);
        return music;
    }

    private synchronized Collection<? extends Music> collectVideoFiles(Context context) {
        List<Music> list = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return list;
        }

        final MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
        // Existing MP4 records and downloaded YouTube records together form the known set that the
        // folder listing is matched against.
        List<Music> loadedVideos = musicDao.queryBuilder().where(MusicDao.Properties.MusicType.eq(MusicType.LOCAL_MP4.ordinal()))
                .list();
        if (loadedVideos == null) {
            loadedVideos = new ArrayList<>();
        }
        List<Music> youTubeVideos = musicDao.queryBuilder().where(MusicDao.Properties.MusicType.eq(MusicType.YOUTUBE.ordinal()),
                MusicDao.Properties.Downloaded.eq(true)).list();
        if (youTubeVideos != null && youTubeVideos.size() > 0) {
            loadedVideos.addAll(youTubeVideos);
        }
        // remove records whose file is gone
        for (Music video: loadedVideos) {
            // Records are checked by their download path, and the related files go along with a
            // removed row; removed records stay in loadedVideos for the matching below.
            final File videoFile = new File(video.getDownloadPath());
            if (!videoFile.exists()) {
                CoverPathResolver.deleteRelatedFiles(videoFile);
                musicDao.delete(video);
            }
        }
        // Only the top level of the download folder is listed; subfolders are not entered.
        final File videoPathFile = new File(CoverPathResolver.getDownloadDir());
        if (videoPathFile.exists()) {
            File[] files = videoPathFile.listFiles();
            for (File file : files) {
                addVideoFile(file, list, musicDao, loadedVideos);
            }
        }
        return list;
    }

    private synchronized void addVideoFile(File file, List<Music> videos, MusicDao musicDao, List<Music> loadedVideos) {
        // The suffix check is case-sensitive, so a name ending in ".MP4" is skipped.
        if (!file.getName().endsWith(".mp4")) {
            return;
        }

        // A file already known by its download path is not inserted again.
        for (Music video: loadedVideos) {
            if (file.getAbsolutePath().equals(video.getDownloadPath())) {
                return;
            }
        }

        final Music music = new Music();
        music.setMusicType(MusicType.LOCAL_MP4);
        // The title drops the four-character ".mp4" suffix; for example, "Live set.mp4" becomes
        // "Live set".
        music.setTitle(file.getName().substring(0, file.getName().length() - 4));
        music.setPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setDownloaded(false);
        // The artist is the first part of the title as split by SeparatorUtils.splitPart.
        music.setArtist(SeparatorUtils.splitPart(music.getTitle(), 0));
        music.setAlbum("<unknown>");
        try {
            // The id returned by insert is stored on the entity before the entity is added to the
            // result. If the insert fails, the error is logged and the file is left out.
            long id = musicDao.insert(music);
            music.setMusicId(id);
            videos.add(music);
            loadedVideos.add(music);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    private synchronized void scanStorage() {
        // Each call creates a new single-thread executor, so the walk runs off the caller's thread
        // and this method returns at once.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The walk is limited to the "mp3" extension under the key "music", which the
                // handler later reads back; results and progress reach the main-looper handler.
                Map<String, Set<String>> scanParams = new HashMap<>();
                Set<String> extensions = new HashSet<>();
                extensions.add("mp3");
                scanParams.put("music", extensions);
                new FileScanner.Builder(handler)
                        .setPath(Environment.getExternalStorageDirectory().getPath())
                        .setExtensionMap(scanParams)
                        .build()
                        .scan();
            }
        });
    }

    private synchronized Cursor queryAudio(Context context, String selection, String[] selectionArgs) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.DATE_MODIFIED
                },
                selection,
                selectionArgs,
                MediaStore.Audio.Media.TITLE_KEY
        );
    }

    public boolean scanNewMedia(Context context) {
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // A null projection returns every column, so buildMusic can read the same fields as in
            // the full scan. DATE_ADDED is stored in seconds, so the millisecond lastScanTime is
            // divided by 1000; for example, 5250 ms becomes 5.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.DATE_ADDED + " >= ?",
                    new String[]{String.valueOf(lastScanTime / 1000)},
                    MediaStore.Audio.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                List<Music> musics = new ArrayList<>();
                MusicDao musicDao = DaoManager.getInstance().getDaoSession().getMusicDao();
                while(cursor.moveToNext()) {
                    Music music = getInstance().buildMusic(context, musicDao, cursor);
                    if (music == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(music.getPath())) {
                        continue;
                    }

                    File musicFile = new File(music.getPath());

                    // files in the app's own video folder are handled elsewhere
                    if (TextUtils.equals(CoverPathResolver.getDownloadDir(), musicFile.getParent() + "/")) {
                        continue;
                    }

                    if (!scannedMusic.contains(music)) {
                        musics.add(music);
                    }
                }

                if (musics.size() > 0) {
                    // New songs are written in one transaction and remembered in scannedMusic;
                    // true tells the caller that something was added.
                    musicDao.insertInTx(musics);
                    scannedMusic.addAll(musics);
                    return true;
                }

                return false;
            }
        } catch (SecurityException e) {
            // A SecurityException from the provider is logged, and the method returns false.
            Logger.error(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // This runs on every exit, including the returns above, so the next call considers
            // only items added from the end of this call onward.
            lastScanTime = System.currentTimeMillis();
        }
        return false;
    }

    public void refreshIfAllowed(Context context) {
        // This runs only on first launch. scanLocalMusic first runs synchronously on the caller's
        // thread, then the notification flag is raised and the full storage walk starts. The flag
        // is read inside the runnable posted to the main looper, so it applies to whichever posted
        // runnable next runs and finds music.
        if (AppPreferences.isFirstLaunch()) {
            scanLocalMusic(context);
            setShowNotification(true);
            startScan(context);
        }
    }

    public void setShowNotification(boolean notify) {
        showNotification = notify;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void addListener(ScanListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Callbacks that arrive before any walk has set pendingPaths are ignored. When the set
        // becomes empty, the MediaStore load runs with the application context on the thread that
        // delivers this callback.
        if (pendingPaths != null) {
            pendingPaths.remove(path);
            if (pendingPaths.size() <= 0) {
                scanLocalMusic(AppUtils.getAppContext());
            }
        }
    }
}
