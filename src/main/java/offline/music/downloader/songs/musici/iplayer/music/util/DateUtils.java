/*
 * Date and time formatting that follows the device locale and the user's 12/24-hour setting.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** Today as weekday, day and month in the user's locale, e.g. "Tuesday, 15 December". */
    public static String getLocalizedDayMonth(Context context) {
        // getBestDateTimePattern reorders the weekday, day and month fields for the locale, and
        // the date is taken at the moment of the call.
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEdMMMM"), new Date()).toString();
    }

    /** millis as a clock time in the user's 12/24-hour setting. */
    public static String formatTime(Context context, long millis) {
        // getTimeFormat reads the context's 12/24-hour preference, so the same millis may show as
        // "3:05 PM" or "15:05".
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}
