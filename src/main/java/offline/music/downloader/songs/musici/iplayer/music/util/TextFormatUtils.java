/*
 * Text helpers: decrypting a value through Cipher with a fixed key, shortening large counts with a
 * unit letter, and enlarging and coloring the first occurrence of a substring.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.android.business.crypto.Cipher;
import offline.music.downloader.songs.musici.iplayer.music.R;

public class TextFormatUtils {
    public static String decryptValue (String decode) {
        String s = Cipher.decrypt("DECRYPT_KEY_PLACEHOLDER", decode);
        // A null result from Cipher becomes the marker DECRYPT_ERROR, so callers never receive
        // null.
        if (s == null) {
            s = "DECRYPT_ERROR";
        }
        return s;
    }

    public static String formatCount(Context context, long count) {
        String result;
        if (count < 1000) {
            result = count + "";
        } else {
            // exp is the base-1000 order of the count: 1500 gives exp 1, value 1.5 and letter k,
            // while 2,500,000 gives exp 2, value 2.5 and letter M. Index exp-1 is valid because
            // counts below 1000 took the other branch.
            int exp = (int) (Math.log(count) / Math.log(1000));
            // The float_format resource receives a double and a char as its two arguments.
            result =context.getString(R.string.float_format, count / Math.pow(1000, exp), "kMGTPE".charAt(exp-1));
        }

        return result;
    }

    public static CharSequence highlightText(String name, String text, float textSize, int color, int flag) {
        // An empty name is returned as is. Otherwise only the first match gets the size and color
        // spans, with flag as the span mode; for the name Hello World and the text World, the
        // spans cover 6 to 11.
        if (name.length() > 0) {
            int start = name.indexOf(text);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(name);
            if (start != -1) {
                stringBuilder.setSpan(new AbsoluteSizeSpan((int)textSize), start, start + text.length(), flag);
                stringBuilder.setSpan(new ForegroundColorSpan(color), start, start + text.length(), flag);
            }

            return stringBuilder;
        }

        return name;
    }
}
