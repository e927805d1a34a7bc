/*
 * Singleton comparator that orders strings by the hash code of each string with the package name
 * appended.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.text.TextUtils;

import java.util.Comparator;

public class TitleComparator implements Comparator {
    private TitleComparator() {
    }

    public static TitleComparator INSTANCE = new TitleComparator();

    @Override
    public int compare(Object o, Object t1) {
        // Both arguments are cast to String, so any other element type throws ClassCastException.
        return compareStrings((String)o, (String)t1);
    }

    public int compareStrings(String first, String second) {
        // If either string is null or empty, the pair compares as equal and returns 0.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            int lhs = (first + "offline.music.downloader.songs.musici.iplayer.music").hashCode();
            int rhs = (second + "offline.music.downloader.songs.musici.iplayer.music").hashCode();
            // Integer.compare avoids the overflow that subtracting two hashes could cause; the
            // result is a fixed order, not an alphabetical one.
            return Integer.compare(lhs, rhs);
        } else {
            return 0;
        }
    }
}
