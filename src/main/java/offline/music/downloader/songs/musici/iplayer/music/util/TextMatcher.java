/*
 * Tests whether one string contains another after both go through TextSanitizer.clean, are
 * lowercased with the English locale and lose all spaces; a null or empty argument on either side
 * gives false.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.text.TextUtils;

import java.util.Locale;

import com.common.text.util.TextSanitizer;

public class TextMatcher {

    public static boolean containsIgnoringSpaces(String srcText, String compareText) {

        if (TextUtils.isEmpty(srcText) || TextUtils.isEmpty(compareText)) return false;

        srcText = TextSanitizer.clean(srcText, "").toLowerCase(Locale.ENGLISH).replace(" ", "");
        compareText = TextSanitizer.clean(compareText, "").toLowerCase(Locale.ENGLISH).replace(" ", "");
        return srcText.contains(compareText);
    }



}
