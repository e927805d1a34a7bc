/*
 * Splits second and millisecond counts into clock parts, formats them as padded minutes and
 * seconds, and finds local midnight of the current day.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static String twoDigits(int n) {
        // Pads 0 to 9 with a leading zero and prints other values as they are, so 7 gives 07, 12
        // gives 12 and -3 gives -3.
        return (n>=0 && n<10) ? ("0" + Integer.toString(n)) : (n + "");
    }

    /**
     * Together with toMinutes and toSeconds, this splits a duration: 3725 seconds gives 1 hour, 2
     * minutes and 5 seconds.
     */
    public static int toHours(long seconds) {
        return (int)(seconds/3600);
    }

    public static int toMinutes(long seconds) {
        return (int)((seconds%3600)/60);
    }

    public static int toSeconds(long seconds) {
        return (int)(seconds%60);
    }

    public static Date getTodayStart() {
        // Uses the default time zone, so the result is local midnight at the start of today.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND,0);

        return calendar.getTime();
    }

    public static String formatTime(String pattern, long milli) {
        // Minutes do not wrap at 60, so 3,725,000 ms gives 62 minutes and 5 seconds, shown as
        // 62:05 by formatMinutesSeconds.
        int m = (int)(milli / (60 * 1000));
        int s = (int)((milli / (1000)) % 60);
        String minute = String.format(Locale.getDefault(), "%02d", m);
        String second = String.format(Locale.getDefault(), "%02d", s);

        // Every mm in the pattern is replaced before any ss, each with a two-digit value.
        pattern = pattern.replace("mm", minute);
        pattern = pattern.replace("ss", second);
        return pattern;
    }

    public static String formatMinutesSeconds(long milli)
    {
        return formatTime("mm:ss", milli);
    }

}
