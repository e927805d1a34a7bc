/*
 * Tells whether a millisecond timestamp is at least 25 minutes old. For example, a timestamp
 * exactly 1,500,000 ms ago counts as expired.
 */
package offline.music.downloader.songs.musici.iplayer.music.ads;

public class AdTimeUtils {

    public static boolean isExpired(long lastJuniorTime) {
        long currentTimeMillis = System.currentTimeMillis();
        //25分钟过期
        long expiredTime = 25 * 60 * 1000L;
        return currentTimeMillis - lastJuniorTime >= expiredTime;
    }

}
