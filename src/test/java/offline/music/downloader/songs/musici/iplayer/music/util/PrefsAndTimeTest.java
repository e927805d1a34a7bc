/*
 * Checks two things. PrefsHelper, once initialised, keeps strings and booleans under their keys in
 * the private prefs_data_name file and falls back to the given default for unknown keys. TimeUtils
 * prints milliseconds as zero-padded minutes and seconds.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the search history and the player's time labels rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsAndTimeTest {

    @Test
    public void prefsKeepEachValueUnderItsKeyInTheOneFile() {
        Context context = RuntimeEnvironment.getApplication();
        // init comes before any put or get.
        PrefsHelper.init(context);
        PrefsHelper.putString("PREFS_KEY_SEARCH_RECORD", "[\"a\"]");
        PrefsHelper.putBoolean("flag", true);
        assertEquals("[\"a\"]", PrefsHelper.getString("PREFS_KEY_SEARCH_RECORD", ""));
        assertTrue(PrefsHelper.getBoolean("flag", false));
        assertFalse(PrefsHelper.getBoolean("other", false));
        // Reads straight from SharedPreferences to prove which file PrefsHelper writes to.
        assertEquals("[\"a\"]", context.getSharedPreferences("prefs_data_name", Context.MODE_PRIVATE)
                .getString("PREFS_KEY_SEARCH_RECORD", null));
    }

    @Test
    public void minutesAndSecondsArePaddedAndMinutesGoPastAnHour() {
        assertEquals("00:00", TimeUtils.formatMinutesSeconds(0));
        // 65,000 ms is 1 minute 5 seconds, so the result is 01:05.
        assertEquals("01:05", TimeUtils.formatMinutesSeconds(65_000));
        // Minutes do not roll over into hours: 75 minutes stays 75:00.
        assertEquals("75:00", TimeUtils.formatMinutesSeconds(75 * 60_000));
        assertEquals("07", TimeUtils.twoDigits(7));
        assertEquals("12", TimeUtils.twoDigits(12));
    }
}
