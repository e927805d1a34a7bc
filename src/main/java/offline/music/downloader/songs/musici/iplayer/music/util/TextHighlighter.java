/*
 * Marks the first occurrence of text inside name with an absolute size and a foreground color, and
 * returns a SpannableStringBuilder. An empty name is returned unchanged.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {

    public static CharSequence highlightText(String name, String text, float textSize, int color, int flag) {
        if (name.length() > 0) {
            int start = name.indexOf(text);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(name);
            // For the name Blue Sky and the text Sky, the spans cover 5 to 8. With no match, the
            // builder comes back without spans. The size is cut to whole pixels.
            if (start != -1) {
                stringBuilder.setSpan(new AbsoluteSizeSpan((int)textSize), start, start + text.length(), flag);
                stringBuilder.setSpan(new ForegroundColorSpan(color), start, start + text.length(), flag);
            }

            return stringBuilder;
        }

        return name;
    }
}
