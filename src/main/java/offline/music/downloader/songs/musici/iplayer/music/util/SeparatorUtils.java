/*
 * Splits a title at the first occurrence of the highest-priority separator present and returns one
 * side. It returns an empty string when the input is null or empty, or when no known separator
 * appears.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.text.TextUtils;

public class SeparatorUtils {
  public static String splitPart(String str, int part) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }

    int p = part;
    // pipe-style separators swap the order of the parts
    int partPos = part != 0 ? 0 : 1;

    String separator = null;
    // Order matters: spaced forms are tested before bare ones so the spaces are consumed, and "--"
    // is tested before "-" so a double dash is not split in the middle.
    if (str.contains(" | ")) {
      separator = " | ";
      p = partPos;
    } else if (str.contains("|")) {
      separator = "|";
      p = partPos;
    } else if (str.contains("┃")) {
      separator = "┃";
      p = partPos;
    } else if (str.contains(" -- ")) {
      separator = " -- ";
    } else if (str.contains("--")) {
      separator = "--";
    } else if (str.contains(" - ")) {
      separator = " - ";
    } else if (str.contains("-")) {
      separator = "-";
    } else if (str.contains(": ")) {
      separator = ": ";
    } else if (str.contains(":")) {
      separator = ":";
    } else if (str.contains("_")) {
      separator = "_";
    }

    if (separator != null) {
      // Quoting makes the separator literal for the regex-based split, and limit 2 splits only at
      // the first occurrence. For example, "A - B - C" with part 1 gives "B - C". For non-pipe
      // separators part must be 0 or 1, since it indexes this two-element array directly.
      String[] srr = str.split(java.util.regex.Pattern.quote(separator), 2);
      if (srr.length >= 2) {
        return srr[p];
      }
    }
    return "";
  }
}
