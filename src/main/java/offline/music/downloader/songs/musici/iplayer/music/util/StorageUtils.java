/*
 * Registers images with the shared MediaStore under an app folder on external storage, measures
 * and clears directories, and maps compression formats to extensions. The two save methods only
 * insert MediaStore rows pointing at a path in getAppFolder() and return the new content Uri; they
 * write no bitmap data themselves. Cache clearing walks the cache directory depth-first through
 * deleteContents, deleteRecursively and deleteFile, which call each other recursively.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
  public static Uri saveImageToGallery(Context context, Bitmap.CompressFormat format) {
    long systemTime = System.currentTimeMillis();
    Date dt = new Date(systemTime);
    SimpleDateFormat simpleDateFormat =
        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
    String name = simpleDateFormat.format(dt);
    String path = getAppFolder() + '/';
    // The name is "scv" plus the yyyyMMdd_HHmmss stamp and the format's extension, so two saves
    // within the same second get the same name.
    String fileName = "scv" + name + "." + getFormatExtension(format);
    String filePath = path + fileName;
    File file = new File(filePath);

    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, name);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
    values.put(MediaStore.Images.ImageColumns.DATA, filePath);

    // DATE_ADDED and DATE_MODIFIED are in seconds, hence the division of the same millisecond
    // timestamp used for the name.
    long t = systemTime / 1000;
    values.put(MediaStore.MediaColumns.DATE_ADDED, t);
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, t);

    // SIZE is set only when a file already exists at the path; otherwise the row is inserted
    // without it.
    if (file.exists()) {
      values.put(MediaStore.MediaColumns.SIZE, file.length());
    }

    return context.getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }

  public static Uri saveCustomThemeImage(Context context, Bitmap.CompressFormat format) {
    // Unlike saveImageToGallery, the path and display name here are fixed and end in .jpg whatever
    // format is passed; only the MIME type follows the format.
    String filePath = getAppFolder() + '/' + "custom_theme.jpg";

    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, "custom_theme" + System.currentTimeMillis());
    values.put(MediaStore.Images.Media.DISPLAY_NAME, "custom_theme.jpg");
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
    values.put(MediaStore.Images.ImageColumns.DATA, filePath);

    ContentResolver cr = context.getContentResolver();

    // Looks up an existing row with the same display name so the previous custom theme entry is
    // deleted before the new one is inserted; only the first matching row is checked.
    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null, MediaStore.Images.ImageColumns.DISPLAY_NAME + "= ?",
            new String[] { "custom_theme.jpg" }, null);

    if (c != null && c.moveToFirst()) {
      int idx = c.getColumnIndex(MediaStore.Images.Media.DATA);
      // The DATA column index only gates the delete; the row id comes from _ID, and id 0 is
      // skipped.
      if (idx > -1) {
        int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
        if (id != 0) {
          cr.delete(Uri.parse("content://media/external/images/media/" + id), null, null);
        }
      }

      c.close();
    }

    return cr.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }

  public static String getAppFolder() {
    String state = Environment.getExternalStorageState();
    // A folder path is returned only when external storage is mounted with read-write access;
    // otherwise the result is null. The folder is created on demand.
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      String folderPath = Environment.getExternalStorageDirectory()
          .getAbsolutePath() + "/HelloFreeMusic";
      File file = new File(folderPath);
      if (!file.exists()) {
        file.mkdirs();
      }
      return folderPath;
    }
    return null;
  }

  public static String getFormatExtension(Bitmap.CompressFormat format) {
    // Any format other than JPEG, such as WEBP, maps to "png".
    switch (format) {
      case JPEG:
        return "jpeg";
      case PNG:
        return "png";
      default:
        return "png";
    }
  }

  /**
   * Sums file lengths recursively. A missing folder, an unlistable directory, or a plain file
   * passed in (listFiles returns null) all contribute 0.
   */
  public static long getFolderSize(File folder) {
    long size = 0;
    if (folder.exists()) {
      File[] files = folder.listFiles();
      if (files != null) {
        for (File file : files) {
          if (file.isFile() && file.exists()) {
            size += file.length();
          } else {
            // Anything that is not an existing regular file is treated as a directory and recursed
            // into.
            size += getFolderSize(file);
          }
        }
      }
    }
    return size;
  }

  public static void clearCache(Context context) throws IOException {
    // Empties the cache directory but keeps the directory itself.
    deleteContents(CoverPathResolver.getCacheDirectory(context));
  }

  private static void deleteContents(File dir) throws IOException {
    if (!dir.exists()) {
      return;
    }
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        deleteRecursively(file);
      }
    }
  }

  /**
   * Directories are emptied first because File.delete fails on a non-empty directory.
   */
  private static void deleteRecursively(File file) throws IOException {
    if (file.isFile() && file.exists()) {
      deleteFile(file);
    } else {
      deleteContents(file);
      deleteFile(file);
    }
  }

  private static void deleteFile(File file) throws IOException {
    // Throws on the first entry that cannot be deleted, which stops the walk and leaves later
    // entries in place; an entry that is already missing is not an error.
    if (file.exists() && !file.delete()) {
      throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
    }
  }
}
