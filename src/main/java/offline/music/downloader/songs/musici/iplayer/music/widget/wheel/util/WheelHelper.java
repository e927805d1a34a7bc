/*
 * Static helpers for wheel pickers: one checks whether a WheelPosition's leading fields equal
 * given values, and the other hides views.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel.util;

import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.widget.model.WheelPosition;

public class WheelHelper {

    // Compares the leading fields of the position with the given values, in order; supports 1 to 4 values.
    public static boolean matchesValues(WheelPosition position, int... values) {
        switch (values.length) {
            case 1: {
                return position.year == values[0];
            }
            case 2: {
                // Later fields are ignored, so values (3, 1) match any position with year 3 and
                // month 1, whatever its day or hour.
                return position.year == values[0] && position.month == values[1];
            }
            case 3: {
                return position.year == values[0] && position.month == values[1] && position.day == values[2];
            }
            case 4: {
                return position.year == values[0] && position.month == values[1] && position.day == values[2] &&
                        position.hour == values[3];
            }
            // An empty argument list, or five or more values, never matches.
            default: {
                return false;
            }
        }
    }

    public static void hideViews(View... views) {
        // GONE takes each view out of layout, not just out of sight, and a null element throws
        // NullPointerException.
        for (int i = 0; i < views.length; i++)
            views[i].setVisibility(View.GONE);
    }
}
