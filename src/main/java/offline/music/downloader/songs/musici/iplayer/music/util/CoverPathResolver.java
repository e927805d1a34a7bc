/*
 * Path and file helpers for the app's storage. They pick the cache and download folders, make
 * names usable as file names, turn a file or content Uri into a file path, and delete files.
 * Callers typically build a path by appending a safe name to getDownloadDir, and later remove a
 * download together with its partial files through deleteRelatedFiles.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Folders and file names of the app: cache folder, download folder, safe names, Uri to path.
 */
public final class CoverPathResolver {

    private CoverPathResolver() {
    }

    /** The app's cache folder (external when mounted, else internal). */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is not available, so the internal
        // cache is the fallback and the result is never that null.
        return dir != null ? dir : context.getCacheDir();
    }

    /** Folder of downloaded songs and videos, ending with "/". */
    public static String getDownloadDir() {
        // The folder is a fixed subfolder of the shared public Music directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "HelloFreeMusic");
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned path may name a folder that
            // could not be created.
            dir.mkdirs();
        }
        // The trailing "/" lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    /** A file name without the characters file systems reject. */
    public static String getSafeFileName(String name) {
        // Each rejected character (including newline, carriage return and tab) becomes "_", e.g.
        // "a/b:c?" gives "a_b_c_"; null gives an empty name.
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "_");
    }

    /** File path of a file / content Uri; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other Uris are resolved through the content resolver's DATA column; a provider
            // without that column gives a negative index and so null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any failure of the query (such as a provider that refuses it) is reported as no
            // path, not thrown.
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** "artist - album", or the one of them that is not empty. */
    public static String formatArtistAlbum(String artist, String album) {
        // When both are empty, artist is returned as it is, which may be null or "".
        if (TextUtils.isEmpty(album)) {
            return artist;
        }
        if (TextUtils.isEmpty(artist)) {
            return album;
        }
        return artist + " - " + album;
    }

    public static boolean deleteFile(File file) {
        // Returns false for null or a missing file, as well as when the delete fails.
        return file != null && file.exists() && file.delete();
    }

    /** Deletes dir and everything in it. */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Children are deleted depth-first because File.delete fails on a folder that is not
        // empty; listFiles gives null on an I/O error, and then only the final delete is tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /** Deletes the files beside file that share its base name (e.g. unfinished parts of a download). */
    public static void deleteRelatedFiles(File file) {
        File dir = file.getParentFile();
        File[] siblings = dir == null ? null : dir.listFiles();
        if (siblings == null) {
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The base name is everything before the last dot; a leading dot (dot == 0) counts as no
        // extension, so ".nomedia" keeps its whole name.
        String base = dot > 0 ? name.substring(0, dot) : name;
        for (File sibling : siblings) {
            String siblingName = sibling.getName();
            int siblingDot = siblingName.lastIndexOf('.');
            String siblingBase = siblingDot > 0 ? siblingName.substring(0, siblingDot) : siblingName;
            // For file "song.mp3" (base "song"), this deletes "song.mp3" itself, "song.m4a" (same
            // base) and "song.mp3.tmp" (base equal to the full name); folders are skipped.
            if (sibling.isFile() && (siblingBase.equals(base) || siblingBase.equals(name))) {
                sibling.delete();
            }
        }
    }
}
