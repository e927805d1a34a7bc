/*
 * Chooses a track's cover source, returning either a mipmap resource id (for null) or a path
 * string, which is why the return type is Object. Local MP3 and all other types use the stored
 * cover path. Local MP4 uses the download directory plus the sanitized title with ".mp4" appended.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.MusicEntity;

public class CoverUtils {
  public static Object getCoverImage(MusicEntity entity) {
    if (null == entity) {
      return R.mipmap.ic_default_video_small;
    }
    if (entity.getMusicType() == MusicType.LOCAL_MP3) {
      return entity.getCoverPath();
    } else if (entity.getMusicType() == MusicType.LOCAL_MP4) {
      String title = entity.getShowTitle();
      // Music entities use their simple title instead of the display title when building the file
      // name.
      if (entity instanceof Music) {
        title = ((Music)entity).getSimpleTitle();
      }

      String fileName = title;
      fileName = CoverPathResolver.getSafeFileName(fileName) + ".mp4";
      // Trimming happens after the extension is appended, so only leading whitespace of the
      // sanitized name can be removed.
      return CoverPathResolver.getDownloadDir() + fileName.trim();
    }
    return entity.getCoverPath();
  }
}
